/*
 * One call that switches an implementing view over to its content.
 */
package sdk.core.app.module.base.state;

/** A view that shows its content, or a loading state in its place. */
public interface StatefulView {
    void showContent();
}
