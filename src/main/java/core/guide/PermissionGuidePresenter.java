/*
 * Keeps the view and finish listener until destroy clears them, after which start and resume
 * return at once; callers start it once and call resume on each return to the screen, since only
 * resume finishes the guide.
 */
package core.guide;

import com.ralrobex.function.boost.accessibility.AccessibilityStatus;

/**
 * Walks the user through turning the app's accessibility service on: start asks the view to open
 * the settings, and each resume checks whether the service is on; once it is, the progress is full
 * and the guide finishes (once).
 */
public class PermissionGuidePresenter {

    private PermissionGuideView view;
    private GuideFinishListener finishListener;

    public PermissionGuidePresenter(PermissionGuideView view, GuideFinishListener finishListener) {
        this.view = view;
        this.finishListener = finishListener;
    }

    public void start() {
        // When the service is already on, start does nothing, not even progress 0.
        if (view == null || AccessibilityStatus.getInstance().isServiceEnabled()) {
            return;
        }
        view.onProgress(0f);
        view.requestAccessibility();
    }

    public void resume() {
        if (view == null || !AccessibilityStatus.getInstance().isServiceEnabled()) {
            return;
        }
        view.onProgress(1f);
        view.dismissFloatWindow();
        // The listener is kept in a local before destroy clears the field, so it can still be
        // called; destroying first also makes any later resume return at once, so onFinish runs
        // only once.
        GuideFinishListener listener = finishListener;
        destroy();
        listener.onFinish();
    }

    public void destroy() {
        view = null;
        finishListener = null;
    }
}
