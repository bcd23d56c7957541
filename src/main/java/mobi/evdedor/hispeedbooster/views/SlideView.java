/*
 * LinearLayout row that drags its parent view horizontally with the finger. On release, a Scroller
 * driven from computeScroll either slides the parent out by its full width or scrolls it back to
 * zero. A tap without movement goes to the listener's onFinish instead. While sliding out,
 * onProgress receives the direction at most once per 1.5 seconds.
 */
package mobi.evdedor.hispeedbooster.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlideView extends LinearLayout {
    /**
     * Minimum number of milliseconds between onProgress calls during a slide.
     */
    private static final long CALL_BACK_DELAY = 1500;

    private Scroller scroller;

    private int downX;
    private int downY;
    private int lastX;
    private int lastY;

    private int viewWidth;
    private ProgressCallback slidingFinishListener;

    private boolean sliding;
    private boolean moved = false;
    /**
     * 0 before any slide, 1 after a slide out by positive scroll, 2 after one by negative scroll.
     */
    private int direction = 0;

    private long lastCallbackTime = 0;

    public SlideView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @SuppressLint("NewApi") public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The width is cached only when the layout changes; the quarter-width thresholds read
            // it.
            viewWidth = getWidth();
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving more than 5 pixels on either axis counts as a move, so slight jitter
                // still counts as a tap.
                if (Math.abs(x-downX) > 5 || Math.abs(y-downY) >5) {
                    moved = true;
                }

                // dx is the previous x minus the new x: a finger moving 20 px right gives -20, and
                // scrolling the parent by -20 moves its content right.
                int dx = lastX - x;
                int dy = lastY - y;
                ((View)getParent()).scrollBy(dx, 0);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                lastX = x;
                // A tap sent to onFinish skips the slide logic; with no listener set, it falls
                // through to the release handling.
                if (lastX == downX && !moved) {
                    if (slidingFinishListener != null) {
                        slidingFinishListener.onFinish();
                        break;
                    }
                }

                // Slide the item out past a quarter of the width, otherwise snap it back
                View contentView = (View)this.getParent();
                // With a width of 400, a scroll of 100 or more slides out by the parent's width,
                // -100 or less slides out the other way, and anything between snaps back.
                if (contentView.getScrollX() >= viewWidth / 4) {
                    sliding = true;
                    direction = 1;
                    scroller.startScroll(contentView.getScrollX(), 0, contentView.getWidth(), 0);
                } else if (contentView.getScrollX() <= -viewWidth / 4) {
                    sliding = true;
                    direction = 2;
                    scroller.startScroll(contentView.getScrollX(), 0, -contentView.getWidth(), 0);
                } else {
                    scroller.startScroll(contentView.getScrollX(), contentView.getScrollY(), -contentView.getScrollX(), -contentView.getScrollY());
                    sliding = false;
                }
                invalidate();
                moved = false;
                break;
            }
        }

        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            ((View)this.getParent()).scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();

            // onProgress is throttled to one call per 1.5 seconds, counted from the last call.
            if (slidingFinishListener != null && sliding && System.currentTimeMillis() - lastCallbackTime >= CALL_BACK_DELAY) {
                slidingFinishListener.onProgress(direction);
                lastCallbackTime = System.currentTimeMillis();
            }
        }
    }

    public void setOnSlidingFinishListener(ProgressCallback listener) {
        slidingFinishListener = listener;
    }

}
