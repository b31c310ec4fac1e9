/*
 * Shows a loading indicator that the user cannot dismiss, as a translucent DialogFragment with no
 * title. The layout comes from dialog_idiom_loading. onStart then shrinks the window to its
 * content, clears the background, and blocks dismissal by back press or outside touch. Whoever
 * shows this dialog must also dismiss it.
 */
package app.idiom.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cs.bd.dalnetro.core.R;

public class LoadingDialog extends DialogFragment {
    public LoadingDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_idiom_loading, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Applies only when the fragment is shown as a dialog; as an embedded fragment there is no
        // dialog window to adjust.
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // 按名称查找标题分隔线
            int titleDividerId =
                    getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = getDialog().findViewById(titleDividerId);
            // getIdentifier returns 0 when no such id exists, and this null check then skips the
            // recolor.
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

}
