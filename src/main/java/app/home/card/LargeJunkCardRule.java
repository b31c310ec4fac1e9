/*
 * Selects the plain junk cleaning card, priority 4, when junk is above 10 MB and at most 100 MB.
 */
package app.home.card;

import android.content.Context;

/**
 * 中等以上垃圾
 */
public class LargeJunkCardRule extends JunkCardRule {
    public LargeJunkCardRule(int level) {
        super(level);
    }

    @Override
    public Card createCard(Context context) {
        return new JunkCleanCard(context);
    }

    public final boolean isLargeJunk() {
        return junkSize > 10485760L; // 大于10M;
    }

    @Override
    public boolean isEligible() {
        // 50 MB qualifies; 150 MB is huge and 5 MB is too small.
        return !isHugeJunk() && isLargeJunk();
    }

    @Override
    public int getPriority() {
        return 4;
    }
}
