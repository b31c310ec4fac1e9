/*
 * Page component for the scratch raffle: onCreate inflates the raffle layout into the host and
 * wires the back button and one scratch listener that both cards share. render fills the cards
 * from a LotteryConfig and a RaffleConfig, and showBonus shows the account's points. When both
 * scratch views report finished, it calls complete on the page's RaffleView component.
 */
package raffle.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.raffle.BonusRaffleLayout2;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

import app.reward.data.LotteryConfig;
import app.reward.data.UserAccount;
import d.h.a.g.a.f.task.CoinTaskActivity;

/**
 * Draws the scratch page: the main card's six cells, the bonus card and the balance. Once both
 * cards are scratched, the page completes.
 */
public class BaseGuideFragment extends CoinTaskActivity implements RaffleRenderer {

    public MainRaffleLayout mainLayout;
    public BonusRaffleLayout2 bonusLayout;
    public TextView bonusText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this layout replaces any content the base class set before
        // it.
        setContentView(R.layout.activity_raffle);
        mainLayout = findView(R.id.layout_raffle_main);
        bonusLayout = findView(R.id.layout_raffle_bonus);
        bonusText = findView(R.id.tv_raffle_bonus);
        findView(R.id.iv_raffle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the host's onBackPressed lets the interceptors and components act
                // as they would for the system back key.
                getHost().onBackPressed();
            }
        });
        ScratchView.ScratchListener listener = new ScratchView.ScratchListener() {
            @Override
            public void onScratchStart(ScratchView view) {
            }

            @Override
            public void onScratchComplete(ScratchView view) {
                // Both cards share this listener, so whichever card finishes second triggers
                // complete, while the first one to finish sees the other card unfinished and does
                // nothing; the page needs a RaffleView component.
                if (mainLayout.scratchView.isFinished() && bonusLayout.scratchView.isFinished()) {
                    getComponent(RaffleView.class).complete();
                }
            }
        };
        mainLayout.scratchView.setScratchListener(listener);
        bonusLayout.scratchView.setScratchListener(listener);
    }

    @Override
    public void render(LotteryConfig lottery, RaffleConfig config) {
        mainLayout.setHitTitle(config.icon);
        // config.imageIds needs at least as many entries as prizeIcons, one image per cell, in the
        // same order.
        for (int i = 0; i < mainLayout.prizeIcons.length; i++) {
            mainLayout.prizeIcons[i].setImageResource(config.imageIds[i]);
        }
        bonusLayout.set(config.rightAward, config.rightAward.getIcon(getContext()));
    }

    @Override
    public void showBonus(@Nullable UserAccount account) {
        // With no account the text shows "..." as a placeholder.
        bonusText.setText(account == null ? "..." : account.getFormattedPoint());
    }
}
