/*
 * Base rule that refreshes the total junk size and checks whether it is above 100 MB.
 */
package app.home.card;

import com.ralrobex.function.clean.event.CleanCheckedFileSizeEvent;

/**
 * 垃圾大小规则
 */
public abstract class JunkCardRule extends CardRule {
    public long junkSize;

    public JunkCardRule(int level) {
        super(level);
    }

    @Override
    public void refresh() {
        super.refresh();
        junkSize = CleanCheckedFileSizeEvent.getJunkFileAllSize(false);
    }

    public boolean isHugeJunk() {
        // 104857600 is 100 * 1024 * 1024 bytes; exactly that size is not huge.
        return junkSize > 104857600L; // 大于100M;
    }

}
