/*
 * Selects the tinted junk cleaning card, priority 2, only when the refreshed junk size is above
 * 100 MB, the range LargeJunkCardRule excludes.
 */
package app.home.card;

import android.content.Context;

/**
 * 超大垃圾
 */
public class SmallJunkCardRule extends JunkCardRule {

    public SmallJunkCardRule(int level) {
        super(level);
    }


    @Override
    public Card createCard(Context context) {

        return new JunkCleanCardTinted(context);
    }

    @Override
    public boolean isEligible() {
        return isHugeJunk();
    }

    @Override
    public int getPriority() {
        return 2;
    }

}
