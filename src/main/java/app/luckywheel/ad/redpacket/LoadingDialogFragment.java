/*
 * Shows a small non-cancelable loading dialog with a spinning image, driven through a
 * ProgressCallback. The view is inflated in onCreateView and the image is found in onViewCreated.
 * onStart styles the dialog window, onResume starts the rotation loop, and onDestroyView stops it.
 * createController is how callers show, query and dismiss it.
 */
package app.luckywheel.ad.redpacket;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.cs.bd.dalnetro.core.R;

import app.core.task.ProgressCallback;

/**
 * 通用加载框
 */
public class LoadingDialogFragment extends DialogFragment {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only between those two
     * calls.
     */
    public View loadingImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ld_dialog_loading, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the running rotation before the reference is dropped.
        loadingImage.animate().cancel();
        loadingImage = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startRotation();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window changes apply only when the fragment is shown as a dialog. The transparent
        // wrap-content window leaves just the inflated layout visible. Since touch-outside and
        // back are disabled, dismiss() on the controller is the way to close it.
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // The platform title divider is looked up by resource name; the null check skips the
            // step when no such view exists.
            int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = getDialog().findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingImage = view.findViewById(R.id.imageView_dlg_loading);
    }

    public final void startRotation() {
        // Each pass rotates 360 degrees over 1500 ms, and its end action calls this method again.
        // The loop therefore continues until the lifecycle drops below STARTED, and onResume
        // starts it again.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        loadingImage.animate()
                .rotationBy(360)
                .setDuration(1500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startRotation();
                    }
                })
                .start();
    }

    /**
     * show() adds this instance under its class's canonical name, skipping a null or destroyed
     * manager. isShowing() is true while the fragment is added.
     */
    public ProgressCallback createController(final FragmentManager fragmentManager) {
        return new ProgressCallback() {
            @Override
            public void dismiss() {
                dismissAllowingStateLoss();
            }

            @Override
            public boolean isShowing() {
                return isAdded();
            }

            @Override
            public void show() {
                if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(LoadingDialogFragment.this, LoadingDialogFragment.class.getCanonicalName());
                    transaction.commitAllowingStateLoss();
                }
            }
        };
    }

}
