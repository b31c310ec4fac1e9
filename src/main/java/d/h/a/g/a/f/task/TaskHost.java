/*
 * Host contract that action steps use to get a progress callback for tasks and to show the dialog
 * that offers a retry.
 */
package d.h.a.g.a.f.task;

import app.lifecycle.CleanupRegistry;
import app.core.task.ProgressCallback;
import app.util.callback.ClickListener;

public interface TaskHost extends CleanupRegistry {
	ProgressCallback getTaskCoordinator();

    void showCoinDialog(ClickListener<Void> continueListener);
}
