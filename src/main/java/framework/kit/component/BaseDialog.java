/*
 * Dialog tied to a HostActivity, built with the given theme, that keeps the host in a public field
 * for the dialog's own code.
 */
package framework.kit.component;

import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 * A dialog over a {@link HostActivity} page.
 */
public class BaseDialog extends Dialog {
    public final HostActivity host;

    public BaseDialog(@NonNull HostActivity host, int themeResId) {
        super(host, themeResId);
        this.host = host;
    }
}
