package com.cs.bd.dalnetro.core.outui.idiom.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The idiom quiz's reward dialog. IdiomViewModel posts a Param for it and is called back with the
 * dialog and its Param when a button is pressed.
 */
public class RewardDialog extends DialogFragment {

    public static class Param {
        public final boolean awarded;
        public final int award;
        public final int coins;
        public final double money;
        public final int[] extras;
        public final boolean bonus;

        public Param(boolean awarded, int award, int coins, double money, int[] extras, boolean bonus) {
            this.awarded = awarded;
            this.award = award;
            this.coins = coins;
            this.money = money;
            this.extras = extras;
            this.bonus = bonus;
        }
    }
}
