/*
 * DialogFragment opened through the static show method, which stores the request code in the
 * arguments and the callback in a plain field. The positive button reports true and the negative
 * button reports false.
 */
package com.garvira.ui.activity.main;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garvira.R;

/**
 * Explains why storage is asked for; the answer goes to the callback (true: go on and ask).
 */
public class PermissionRationaleDialog extends DialogFragment {

    public interface Callback {
        void onResult(boolean granted);
    }

    /**
     * Not saved in the arguments, so an instance that the fragment manager rebuilds starts with
     * null here, and answer then reports nothing.
     */
    private Callback callback;

    public static PermissionRationaleDialog show(FragmentManager manager, int requestCode, Callback callback) {
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        Bundle args = new Bundle();
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        dialog.callback = callback;
        // show commits a fragment transaction that runs later, so the dialog is not attached yet
        // when this method returns.
        dialog.show(manager, "permission_rationale");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismissing with back or a tap outside presses neither button, so the callback may never
        // be called.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.permission_rationale_storage)
                .setPositiveButton(R.string.permission_rationale_allow, (d, which) -> answer(true))
                .setNegativeButton(R.string.permission_rationale_deny, (d, which) -> answer(false))
                .create();
    }

    private void answer(boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
