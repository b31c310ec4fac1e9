/*
 * Backs a RecyclerView with a slot-machine row at position 0 and one scratch-card row per lottery
 * from the config list, so card i sits at position i+1. setRaffleResp stores a drawn raffle, locks
 * touches and redraws the slot row with the prize's reel images; after a fixed delay it unlocks
 * and hands the result to the presenter. A card whose saved waiting time has not passed shows a
 * countdown and an ad refresh button; other cards open their page on click. The busy flag stops
 * the slot button from starting another draw during that delay.
 */
package com.sdk.raffle.core.base.page.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.detail.adapter.ScratchCardLayout;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;

import java.util.ArrayList;
import java.util.List;

import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.Prize;
import detail.page.DetailPresenter;
import app.util.callback.ClickListener;
import detail.page.DetailView;

/**
 * The scratch-card list: the slot machine on top, then one card per lottery. A card opens its
 * scratch page; a used-up card is refreshed by a rewarded ad; the slot machine draws a raffle.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SLOT = 0;
    private static final int TYPE_CARD = 1;
    /**
     * The delay between showing the drawn reels and handing the result to the presenter; touches
     * stay locked for this time.
     */
    private static final long SLOT_SPIN_MS = 1200;

    private final DetailView view;
    private final DetailPresenter presenter;
    private final Activity activity;
    private final List<LotteryConfig> cards = new ArrayList<>();
    /**
     * The last raffle drawn; bindSlot reads it for the reel images, and it is kept after the
     * delay, so a rebound slot row still shows those hits.
     */
    private PlayRecord raffleResp;
    /**
     * True from setRaffleResp until its delayed runnable runs.
     */
    private boolean busy;

    public DetailAdapter(DetailView view, DetailPresenter presenter, Activity activity) {
        this.view = view;
        this.presenter = presenter;
        this.activity = activity;
    }

    public void setDetail(LotteryConfigList info) {
        // Cleared first, so a null list leaves only the slot row; only the entries of
        // getGroup6List become cards.
        cards.clear();
        if (info != null) {
            cards.addAll(info.getGroup6List());
        }
        notifyDataSetChanged();
    }

    /**
     * The drawn raffle: the reels spin to it, then the presenter claims it.
     */
    public void setRaffleResp(final PlayRecord record) {
        raffleResp = record;
        busy = true;
        view.setTouchLocked(true);
        // Position 0 is the slot row; rebinding it applies the prize's reel images.
        notifyItemChanged(0);
        // Posted to the decor view, so the runnable runs on the main thread once SLOT_SPIN_MS has
        // passed.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                view.setTouchLocked(false);
                presenter.onRaffleResult(record);
            }
        }, SLOT_SPIN_MS);
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SLOT : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        // One item more than the cards, for the slot row; e.g. 3 lotteries give 4 items.
        return cards.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layout = viewType == TYPE_SLOT ? R.layout.item_detail_slot : R.layout.item_detail_card;
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the rows need no
        // cached views.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            bindSlot(holder.itemView);
            return;
        }
        // Shifted by one to skip the slot row.
        final LotteryConfig gift = cards.get(position - 1);
        // The root of the card layout must be a ScratchCardLayout, or this cast throws.
        ScratchCardLayout card = (ScratchCardLayout) holder.itemView;
        card.setCoverImg(gift.getLottery().mCover);
        if (gift.getFirstAward() != null) {
            card.setCoinCount(null, gift.getFirstAward());
        }
        // A scratched card waits until the time saved for it; a rewarded ad refreshes it sooner.
        long left = ConfigManager.getInstance(activity).getCtrlConfig().getLotteryLastTime(gift.getId())
                - System.currentTimeMillis();
        // left is the saved time minus now; e.g. a saved time 60 s ahead gives a 60000 ms
        // countdown, while 0 or less makes the card playable.
        if (left > 0) {
            card.setEndCountDownByLength(left);
            card.setRefreshButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound adapter position together with the card.
                    presenter.showRewardAd(position, gift);
                }
            }, gift);
            card.setCountDownCompleteCallback(new ClickListener<CountDownTextView>() {
                @Override
                public void onClick(CountDownTextView view) {
                    // Rebinding re-reads the saved time, which has now passed, so the card
                    // switches to the playable branch.
                    notifyItemChanged(position);
                }
            }, gift);
            // Clears a click listener that a recycled holder may carry over from the playable
            // branch, so a waiting card cannot be opened.
            card.setOnClickListener(null);
        } else {
            // Each branch sets its own click and countdown state, because holders are reused
            // across cards.
            card.hideCountDownViews();
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openPage(gift);
                }
            });
        }
    }

    private void bindSlot(View itemView) {
        ImageView[] reels = {
                itemView.findViewById(R.id.iv_slot_1),
                itemView.findViewById(R.id.iv_slot_2),
                itemView.findViewById(R.id.iv_slot_3)};
        // With no raffle yet, no first award or no slot data, the reels keep whatever images they
        // already show.
        Prize prize = raffleResp != null ? raffleResp.getFirstAward() : null;
        if (prize != null && prize.getSlot() != null) {
            int[] imgs = prize.getSlot().getHitImgs();
            for (int i = 0; i < reels.length; i++) {
                // hitImgs needs at least three entries, one for each reel.
                reels[i].setImageResource(imgs[i]);
            }
        }
        itemView.findViewById(R.id.btn_slot_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press is ignored while a drawn result is still pending, so draws cannot
                // overlap.
                if (!busy) {
                    presenter.fetchRaffle();
                }
            }
        });
    }
}
