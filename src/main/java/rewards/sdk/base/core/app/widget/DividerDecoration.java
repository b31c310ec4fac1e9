/*
 * Turns a divider drawable's intrinsic size into spacing between RecyclerView cells; the drawable
 * itself is never drawn. Each cell's column comes from its adapter position and the span count.
 * The divider width is then split across the cell's two sides so that every gap between columns
 * adds up to one full width.
 */
package rewards.sdk.base.core.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a list or grid by the size of a divider drawable; with outer, the edges too.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final int height;
    private final boolean outer;

    public DividerDecoration(Context context, @DrawableRes int divider, boolean outer) {
        Drawable drawable = ContextCompat.getDrawable(context, divider);
        // A missing drawable, or one with no intrinsic size (reported as -1), gives 0, which means
        // no space on that axis.
        this.width = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
        this.height = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
        this.outer = outer;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than a grid counts as a single column.
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spans;
        if (outer) {
            // Example with spans 3 and width 30: the left/right pairs are 30/10, 20/20 and 10/30,
            // so each inner gap is 10+20=30 and both edges get 30.
            outRect.left = width - column * width / spans;
            outRect.right = (column + 1) * width / spans;
            outRect.top = position < spans ? height : 0;
        } else {
            // With spans 3 and width 30 the pairs are 0/20, 10/10 and 20/0, so each gap totals 30
            // and the edges get 0.
            outRect.left = column * width / spans;
            outRect.right = width - (column + 1) * width / spans;
            outRect.top = position >= spans ? height : 0;
        }
        outRect.bottom = outer ? height : 0;
    }
}
