/*
 * Turns touches on a RecyclerView into item click and long-click callbacks without taking over the
 * touch stream. A GestureDetector classifies the events. onInterceptTouchEvent reports a click
 * when the detector recognises a single tap over a child. The detector's long-press callback finds
 * the child under the press and reports a long click. Positions come from getChildAdapterPosition
 * on the child found.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lantenix.core.BaseActivity;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(BaseActivity context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // of a tap, which is what triggers onItemClick.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (view != null && listener != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                    // view's adapter position is unknown, so a listener may receive -1.
                    listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        View childView = view.findChildViewUnder(event.getX(), event.getY());
        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set; a touch elsewhere never reaches it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Always false, so the RecyclerView still receives every event and keeps scrolling
        // normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
