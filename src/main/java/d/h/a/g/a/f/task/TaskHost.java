package d.h.a.g.a.f.task;

import framework.kit.component.CleanupRegistry;
import framework.kit.task.ProgressCallback;
import framework.kit.util.function.ClickListener;

/**
 * Supplies the progress display and the retry dialog that posted tasks use.
 */
public interface TaskHost extends CleanupRegistry {
	ProgressCallback getTaskCoordinator();

    void showCoinDialog(ClickListener<Void> continueListener);
}
