/*
 * Full-screen dialog that shows one or two awards after a claim. It cannot be cancelled, so the
 * caller's continue listener is its only way out. showReward picks a strategy from the awards. The
 * strategy's bind then fills the slots (index 0 on the left, 1 on the right), the icons, the
 * amounts, the redeem hint at the bottom and the frame height.
 */
package raffle.reward;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import framework.kit.component.BaseDialog;
import framework.kit.component.HostActivity;

import app.reward.data.Prize;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.helper.CurrentCreator;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import app.util.CashValidator;

public class RewardDialog2 extends BaseDialog {

    public RewardStrategy config;
    public LinearLayout[] containers = new LinearLayout[2];
    public ImageView[] icons = new ImageView[2];
    public TextView[] amounts = new TextView[2];
    public LuckyFontTextView bottomText;
    public TextView continueButton;

    /**
     * Views are looked up once here and shared by every strategy through the outer fields.
     */
    public RewardDialog2(@NonNull HostActivity activity) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_reward, null);
        ImageView background = view.findViewById(R.id.iv_top);
        bottomText = view.findViewById(R.id.iv_bottom);
        continueButton = view.findViewById(R.id.tv_continue);

        containers[0] = view.findViewById(R.id.ll_container_1);
        containers[1] = view.findViewById(R.id.ll_container_2);

        icons[0] = view.findViewById(R.id.icon_cash);
        icons[1] = view.findViewById(R.id.icon_token);
        amounts[0] = view.findViewById(R.id.tv_amount_1);
        amounts[1] = view.findViewById(R.id.tv_amount_2);

        DisplayMetrics displayMetrics = host.getHostResources().getDisplayMetrics();
        // The content is sized to the display's full pixel width and height.
        setContentView(view, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
        getWindow().setDimAmount(0.8188f);
    }

    public final void setConfig(RewardStrategy config) {
        this.config = config;
    }

    public void setContinueListener(View.OnClickListener clickListener) {
        continueButton.setOnClickListener(clickListener);
    }

    /**
     * rightAward must be non-null on every path, and a non-null leftAward selects the two-slot
     * layout. For example, a null left with a right of type 5 uses the card layout.
     */
    public void showReward(final Prize leftAward, final Prize rightAward) {
        if (leftAward != null) {
            setConfig(new BothRewardsStrategy());
        } else if (rightAward.getType() == 5) {
            setConfig(new CardRewardStrategy());
        } else {
            setConfig(new SingleRewardStrategy());
        }
        config.bind(leftAward, rightAward);
    }

    public abstract class RewardStrategy {

        /**
         * Frame heights: 210 dp for one slot and 268 dp for two.
         */
        public final int singleFrameHeight;
        public final int doubleFrameHeight;

        public RewardStrategy() {
            DrawUtils.dip2px(290);
            singleFrameHeight = DrawUtils.dip2px(210);
            doubleFrameHeight = DrawUtils.dip2px(268);
        }

        /**
         * Renders the given text, such as a currency symbol, as an icon drawable with a fixed
         * scale, offsets and two text colors.
         */
        public Drawable createTextDrawable(String text) {
            CurrentCreator.CurrentParams params = new CurrentCreator.CurrentParams(text);
            params.setScale(27);
            params.setOffsetX(42);
            params.setOffsetY(42);
            params.setTexts("#ffffff", "#f8d757");
            return CurrentCreator.loadCurrencyDrawable(getContext(), params);
        }

        /**
         * The bottom text shows the redeem string with either an icon or a target symbol, together
         * with the coin image.
         */
        public void showRedeemHint(Integer icon, String target) {
            String hint = getContext().getString(R.string.dalnetro_use_redeem);
            bottomText.set(hint, icon, target, R.drawable.img_coin_v2);
        }

        /**
         * Looks up the frame image on each call and sets its height to the given pixels.
         */
        public void setFrameHeight(int height) {
            ImageView frame = (ImageView) findViewById(R.id.iv_frame);
            ViewGroup.LayoutParams lp = frame.getLayoutParams();
            lp.height = height;
            frame.setLayoutParams(lp);
        }

        public abstract void bind(Prize leftReward, Prize rightReward);
    }

    public class SingleRewardStrategy extends RewardStrategy {

        @Override
        public void bind(Prize leftReward, Prize rightReward) {
            containers[0].setVisibility(View.VISIBLE);
            // A "$" award uses coin images. Any other symbol is drawn as a text icon and passed to
            // the hint.
            if ("$".equals(rightReward.getCurrencySymbol())) {
                showRedeemHint(R.drawable.img_coin, null);
                icons[0].setImageResource(R.drawable.scratc_card_coin);
            } else {
                showRedeemHint(null, rightReward.getCurrencySymbol());
                icons[0].setImageDrawable(createTextDrawable(rightReward.getCurrencySymbol()));
            }
            String amount = CashValidator.formatAmount(rightReward);
            // Each amount is shown as the formatted value followed by "!".
            amounts[0].setText(String.format("%s!", amount));

            setFrameHeight(singleFrameHeight);
        }
    }

    public class BothRewardsStrategy extends RewardStrategy {

        @Override
        public void bind(Prize leftReward, Prize rightReward) {
            // The coin hint is used when either award is "$". Otherwise the hint names the left
            // award's symbol.
            if ("$".equals(leftReward.getCurrencySymbol()) || "$".equals(rightReward.getCurrencySymbol())) {
                showRedeemHint(R.drawable.img_coin, null);
            } else {
                showRedeemHint(null, leftReward.getCurrencySymbol());
            }

            containers[0].setVisibility(View.VISIBLE);
            containers[1].setVisibility(View.VISIBLE);

            int left = leftReward.getType();
            int right = rightReward.getType();
            Drawable one;
            Drawable two;
            // Icons are chosen in this order: a type-5 prize uses its own icon resource, "$" uses
            // the coin image, "¥" or the full-width "￥" uses the CNY image, and any other symbol
            // becomes a text icon.
            if (right == 5) {
                one = getDrawableById(rightReward.getIconRes());
            } else if ("$".equals(rightReward.getCurrencySymbol())) {
                one = getDrawableById(R.drawable.scratc_card_coin);
            } else if ("¥".equals(rightReward.getCurrencySymbol()) || "￥".equals(rightReward.getCurrencySymbol())) {
                one = getDrawableById(R.drawable.cash_cny);
            } else {
                one = createTextDrawable(rightReward.getCurrencySymbol());
            }
            if (left == 5) {
                two = getDrawableById(leftReward.getIconRes());
            } else if ("$".equals(leftReward.getCurrencySymbol())) {
                two = getDrawableById(R.drawable.scratc_card_coin);
            } else if ("¥".equals(leftReward.getCurrencySymbol()) || "￥".equals(leftReward.getCurrencySymbol())) {
                two = getDrawableById(R.drawable.cash_cny);
            } else {
                two = createTextDrawable(leftReward.getCurrencySymbol());
            }
            // two holds the left award's icon and one the right's, so slot 0 shows the left award,
            // matching the amounts below.
            icons[0].setImageDrawable(two);
            icons[1].setImageDrawable(one);

            String amount = CashValidator.formatAmount(leftReward);
            amounts[0].setText(String.format("%s!", amount));
            String token = CashValidator.formatAmount(rightReward);
            amounts[1].setText(String.format("%s!", token));

            setFrameHeight(doubleFrameHeight);
        }
    }

    public class CardRewardStrategy extends RewardStrategy {

        @Override
        public void bind(Prize leftReward, Prize rightReward) {
            showRedeemHint(null, "");

            containers[0].setVisibility(View.VISIBLE);
            // The card layout shows only the right award, in slot 0, with its own icon resource.
            icons[0].setImageResource(rightReward.getIconRes());
            String amount = CashValidator.formatAmount(rightReward);
            amounts[0].setText(String.format("%s!", amount));

            setFrameHeight(singleFrameHeight);
        }
    }

    /**
     * Loads the drawable through the dialog context's resources.
     */
    public final Drawable getDrawableById(int id) {
        return getContext().getResources().getDrawable(id);
    }

}
