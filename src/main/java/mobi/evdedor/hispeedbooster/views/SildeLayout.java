/*
 * Interception and handling share the down point and the tracking flag. onInterceptTouchEvent
 * decides on ACTION_DOWN whether a drag may be followed and claims the gesture on a mostly
 * horizontal move. onTouchEvent then scrolls the content and, on release, animates it with the
 * Scroller, stepped by scrollStep. Raw screen coordinates are used so the values stay valid while
 * the content scrolls.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Layout whose content follows a horizontal drag. Released past a third of its width it slides
 * away and calls its Dismissable; otherwise it snaps back. It takes over a touch only after a
 * horizontal move past the touch slop, so taps still reach the views inside, and never one that
 * starts on a SlideView, which handles its own drags.
 */
public class SildeLayout extends RelativeLayout {
    private Dismissable onSildingFinishListener;
    private View touchView;
    private Scroller scroller;
    private int touchSlop;

    private int downX;
    private int downY;
    private boolean tracking;
    /**
     * Set once a release passes the threshold; while it is true, new drags are refused.
     */
    private boolean finishing;

    /**
     * Steps the Scroller about every 16 ms, roughly one frame, and calls dismiss only at the end
     * of a finishing slide, not after a snap back.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postDelayed(this, 16);
            } else if (finishing && onSildingFinishListener != null) {
                onSildingFinishListener.dismiss();
            }
        }
    };

    public SildeLayout(Context context) {
        this(context, null);
    }

    public SildeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(Dismissable listener) {
        onSildingFinishListener = listener;
    }

    /**
     * Only drags that start on this view are followed.
     */
    public void setTouchView(View view) {
        touchView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A drag is eligible only when no slide is finishing, a touch view is set, and the
                // finger is on that view but not over any SlideView inside this layout.
                tracking = !finishing && touchView != null && isUnder(touchView, x, y) && !isOnSlideView(this, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with touchSlop 8: a move of 20 px right and 5 px down is claimed; 6 px
                // right, or 20 px right and 30 px down, is not.
                return tracking && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no view inside takes the touch; tracking was set on intercept.
                return tracking;
            case MotionEvent.ACTION_MOVE:
                // The first move after interception may still lie within the slop; once the
                // content has scrolled, every move is followed.
                if (tracking && (getScrollX() != 0 || Math.abs(x - downX) > touchSlop)) {
                    // The content follows the finger: dragging 100 px right gives scrollX -100,
                    // which draws the content 100 px to the right.
                    scrollTo(downX - x, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    break;
                }
                tracking = false;
                int scrollX = getScrollX();
                int target = 0;
                // Example on a 900 px wide layout: integer division sets the threshold at 300, so
                // a 400 px drag slides away and a 250 px drag snaps back to 0.
                if (Math.abs(scrollX) > getWidth() / 3) {
                    finishing = true;
                    // A right drag, with negative scrollX, slides on to -width and a left drag to
                    // +width, so the content leaves on the side it was dragged toward.
                    target = scrollX > 0 ? getWidth() : -getWidth();
                }
                // Animates from the current offset to target in 300 ms; for example, scrollX -400
                // on a 900 px layout runs dx -500 to reach -900.
                scroller.startScroll(scrollX, 0, target - scrollX, 0, 300);
                post(scrollStep);
                break;
        }
        return true;
    }

    private static boolean isUnder(View view, int x, int y) {
        Rect rect = new Rect();
        // getGlobalVisibleRect gives screen coordinates, matching getRawX and getRawY, and returns
        // false for a view with no visible part.
        return view.getVisibility() == VISIBLE && view.getGlobalVisibleRect(rect) && rect.contains(x, y);
    }

    /**
     * Depth-first search under the point that skips every subtree the point is not in, so only
     * views actually under the finger are visited.
     */
    private static boolean isOnSlideView(View view, int x, int y) {
        if (!isUnder(view, x, y)) {
            return false;
        }
        if (view instanceof SlideView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isOnSlideView(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
