/*
 * Walks the main page's storage request under Robolectric, idling the main looper after each step.
 * The rationale dialog fragment appears first, and its positive button leads to the system request
 * for WRITE_EXTERNAL_STORAGE. The result handed back then reaches the caller's callback.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's storage request: the rationale first, then the system request, then the
 * caller's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    @Test
    public void grantingAfterTheRationaleAnswersTheCaller() {
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // Uses request code 7; each answer the page gives is appended to the list.
        page.requestStoragePermission(7, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rationale = page.getSupportFragmentManager().findFragmentByTag("permission_rationale");
        Dialog dialog = ((PermissionRationaleDialog) rationale).getDialog();
        assertTrue(dialog.isShowing());

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs on the looper, after which the shadow holds the requested
        // permission.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Robolectric does not deliver the result itself, so the grant is recorded and
        // onRequestPermissionsResult is called by hand with the recorded code.
        shadowOf(page).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The caller is answered exactly once.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }
}
