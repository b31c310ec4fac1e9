/*
 * Building the presenter hands the clean to SecureApplication.execute at once. The run checks the
 * ignore list, deletes recursively, stores the total in CleanDataManager and only then posts
 * CleanFinishedEvent, so listeners find the size already set. stopClean just sets a volatile flag
 * that the deletion loop polls.
 */
package com.ralrobex.function.clean.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.function.boost.activity.IgnoreListActivity;
import com.ralrobex.function.clean.CleanDataManager;
import com.ralrobex.function.clean.activity.CleanIgnoreActivity;
import com.ralrobex.function.clean.event.CleanFinishedEvent;
import com.ralrobex.util.file.FileSizeFormatter;

import java.io.File;

/**
 * Runs the clean of the clean page: it deletes the cache files Android lets the app delete (its
 * own, unless the app is on the clean ignore list), keeps the freed size in CleanDataManager and posts CleanFinishedEvent; stopClean ends the
 * run early with what was freed so far.
 */
public class CleanDonePresenter {
    private final Activity activity;
    private volatile boolean stopped;

    public CleanDonePresenter(Activity activity) {
        this.activity = activity;
        SecureApplication.execute(new Runnable() {
            @Override
            public void run() {
                // If the app's own package is on the list, nothing is deleted, but a size of 0 is
                // still stored and the event is still posted.
                boolean ignored = IgnoreListActivity.getIgnored(CleanIgnoreActivity.KEY_CLEAN_IGNORE_LIST)
                        .contains(activity.getPackageName());
                long freed = ignored ? 0 : clean(activity.getCacheDir()) + clean(activity.getExternalCacheDir());
                CleanDataManager.getInstance(activity).setCleanedSize(freed);
                SecureApplication.getGlobalEventBus().post(new CleanFinishedEvent());
            }
        });
    }

    private long clean(File dir) {
        long freed = 0;
        // A null directory or an unreadable one (listFiles null) frees 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Polled before every entry, so a stop takes effect between files and the partial
            // total is returned up the recursion.
            if (stopped) {
                break;
            }
            if (file.isDirectory()) {
                freed += clean(file);
                // The folder is deleted after its contents; delete succeeds only once it has been
                // emptied, and a directory adds no bytes of its own.
                file.delete();
            } else {
                // Length is read before delete because it is 0 afterwards. A file counts only if
                // delete returns true: files of 3000 and 500 bytes, with the second failing, give
                // 3000.
                long size = file.length();
                if (file.delete()) {
                    freed += size;
                }
            }
        }
        return freed;
    }

    public void stopClean() {
        stopped = true;
    }

    /**
     * Puts the freed size and the tip into the page's result card.
     */
    public void showResult(long size, String tips) {
        ((TextView) activity.findViewById(R.id.boost_done_main_text)).setText(FileSizeFormatter.format(size).getText());
        ((TextView) activity.findViewById(R.id.boost_done_sub_text)).setText(tips);
    }
}
