/*
 * Adds a fixed bottom gap to every RecyclerView item except the adapter's last one, and paints a
 * drawable divider just beneath each visible child. getItemOffsets reserves the space for each
 * item. onDraw then draws the dividers across the padded width, before the children themselves are
 * drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantenix.R;

/**
 * RecyclerView item decoration - adds spacing below every item but the last and draws a divider under each child
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * onDraw uses this without a null check, so the resource must resolve to a drawable.
     */
    private final Drawable divider;
    /**
     * Gap in pixels added below each item except the last.
     */
    private final int spacing;


    public DividerItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
        // If drawable does not specified get default
        divider = ContextCompat.getDrawable(context, R.drawable.horizontal_divider);
    }

    /**
     * Here divider is a drawable resource id, which is resolved at once.
     */
    public DividerItemDecoration(Context context, int spacing, int divider) {
        this.spacing = spacing;
        this.divider = ContextCompat.getDrawable(context, divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none. A view that reports
        // NO_POSITION (-1) is not the last index, so it also gets the gap. The adapter must be
        // set, or getAdapter() returns null and this throws.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin, inside the gap that
            // getItemOffsets reserved. It is drawn under the last child too, even though that
            // child has no gap.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
