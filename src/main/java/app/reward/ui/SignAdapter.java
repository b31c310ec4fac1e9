/*
 * Lists a seven-day sign-in cycle as RecyclerView cells, one per LotteryConfig, and forwards a tap
 * on today's cell to the owning SignDialog. setData replaces the list and the signed-day count and
 * derives todayIndex, the position within the current week. Each holder rebuilds its cell's text
 * views on bind, highlighting today and marking earlier days, and today when already signed, as
 * received. onDayClicked acts only on today's cell and passes sign the result of isBonusDay.
 */
package app.reward.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;

import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;

import frame.base.util.ToastUtil;

import java.util.List;
import java.util.Random;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {

    /**
     * Today's position within the week, signed % 7; it is set only in setData, so it stays 0 until
     * setData runs.
     */
    private int todayIndex;
    private List<LotteryConfig> signs;
    private int signedDays;
    private SignDialog dialog;

    /**
     * The constructor keeps the given list as it is, without the seven-item check that setData
     * applies.
     */
    SignAdapter(List<LotteryConfig> signs, SignDialog dialog) {
        this.signs = signs;
        this.dialog = dialog;
    }

    public void setData(List<LotteryConfig> signList, int signed) {
        // Exactly seven configs are needed because positions are compared against signed % 7,
        // which ranges from 0 to 6; a null or wrongly sized list throws before any state changes.
        if (signList == null || signList.size() != 7) {
            throw new AssertionError("the sign number must 7");
        }
        signs = signList;
        signedDays = signed;
        todayIndex = signed % 7;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last cell, the seventh day, gets the double layout and every other cell gets the
        // single one.
        if (position == signs.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final SignViewHolder holder, int position) {
        final LotteryConfig config = signs.get(position);
        // Same value as todayIndex, recomputed from signedDays; for example, 9 signed days give 9
        // % 7 = 2, so the third cell is highlighted.
        boolean today = (signedDays % 7) == position;
        holder.bindDay(config, position, today);
    }

    // 第 2、9、16、23… 天和第 7、14、21… 天返回 false
    private static boolean isBonusDay(int index) {
        // index is a 0-based week position, so index 1 gives day 2 and index 6 gives 7 % 7 = 0,
        // and both return false; index 3 gives 4 and returns true.
        int day = (index + 1) % 7;
        return !(day == 2 || day == 0);
    }

    @NonNull
    @Override
    public SignViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layoutId;
        if (viewType == 1) {
            layoutId = R.layout.item_double;
        } else {
            layoutId = R.layout.item_single;
        }
        Context context = viewGroup.getContext();
        View root = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new SignViewHolder(root);
    }

    void onDayClicked(int dayIndex, Context context, int configId) {
        // Only today's cell can sign, and only while the dialog is attached; otherwise a toast
        // says today is already signed, and later cells show a not-yet toast.
        if (dayIndex < todayIndex) {//点击今天以前的格子，无效点击
            LogUtils.d("SignAdapter", ":点击今天以前的格子，无效点击 ");
        } else if (dayIndex == todayIndex) {
            if (dialog != null && dialog.isAdded()) {
                dialog.sign(isBonusDay(dayIndex), configId);
            } else {
                ToastUtil.show(context, "今天已经签到过了");
            }
        } else {
            ToastUtil.show(context, "时间还没到哦");
        }
    }


    class SignViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        SignViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.shadow);
        }

        @SuppressLint("SetTextI18n")
        public void bindDay(final LotteryConfig config, final int position, final boolean spotlight) {
            container.removeAllViews();
            TextView day = new TextView(container.getContext());
            int bgColor;
            int textColor;
            // A new palette is drawn on every bind, so an unhighlighted cell's colour is random
            // and can change each time the cell is rebound.
            bgColor = new SignColorPalette().getColor();
            textColor = 0xFFFFFFFF;
            day.setTextColor(spotlight ? 0xFF000000 : 0xFFFFFFFF);

            day.setTextSize(12);
            // Labels days by week. For example, 6 days signed gives (6 / 7) * 7 = 0, so positions
            // 0 to 6 read 第1天 to 第7天, today's cell (6) included.
            day.setText("第" + (signedDays / 7 * 7 + (position + 1)) + "天");

            day.setBackgroundColor(spotlight ? Color.parseColor("#ffffff") : bgColor);
            TextView reward = new TextView(container.getContext());
            reward.setTextColor(spotlight ? 0xFF000000 : 0xFFFFFFFF);
            reward.setTextSize(10);
            // Only the name of the first award in the config is shown.
            reward.setText(config.getAwards().get(0).getName());
            reward.setBackgroundColor(spotlight ? Color.parseColor("#ffffff") : bgColor);
            container.addView(day);
            container.addView(reward);

            TextView signText = new TextView(container.getContext());
            signText.setText(signText.getResources().getString(R.string.received));
            signText.setTextSize(10);
            signText.setTextColor(spotlight ? 0xFF000000 : textColor);
            signText.setBackgroundColor(spotlight ? Color.parseColor("#ffffff") : bgColor);
            // Past cells always show the received text. Today's cell shows it only when the
            // day is already signed.
            if (position < (signedDays % 7)) {
                container.addView(signText);
            } else if (position == (signedDays % 7)) {
                // Whether today's cell is marked comes from the stored sign preferences, not from
                // signedDays.
                if (ConfigManager.getInstance(container.getContext()).getSignPrefs().isSignedToday()) {
                    container.addView(signText);
                }
            }

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(position, v.getContext(), config.getId());
                }
            });
            // The touch listener only dims the cell while it is pressed, and it returns false so
            // the click listener still receives the tap.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            v.setAlpha(0.6f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setAlpha(1.0F);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Picks one of the seven colours at random, with equal odds, when constructed.
     */
    private static class SignColorPalette {
        private static int[] colors = new int[]{
                0xFFF79060,
                0xFF63C0BD,
                0xFFED837F,
                0xFFF5B94E,
                0xFFCA9483,
                0xFF31A6D3,
                0xFF8BC73D};
        private int color;

        SignColorPalette() {
            Random random = new Random();
            int x = random.nextInt(7);
            this.color = colors[x];
        }

        public int getColor() {
            return color;
        }
    }
}
