/*
 * Callbacks the presenter uses: progress from 0 to 1, opening the accessibility settings and
 * hiding the float window.
 */
package core.guide;

/**
 * The screen a PermissionGuidePresenter drives.
 */
public interface PermissionGuideView {
    void onProgress(float progress);

    void refresh();

    void requestAccessibility();

    void dismissFloatWindow();
}
