/*
 * ImageView that, with adjustViewBounds on and exactly one measure dimension exact, scales the
 * other dimension from the drawable's aspect ratio. Unless a scrolling ancestor exists, the scaled
 * size is clamped to its spec. Without a drawable, with adjustViewBounds off, or when both or
 * neither dimension is exact, the platform measurement is used.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    /**
     * Mirrors the value passed to setAdjustViewBounds so onMeasure can read it.
     */
    boolean adjustViewBounds;

    public CustomImageView(Context context) {
        super(context);

    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (adjustViewBounds) {
            final int dwidth = d.getIntrinsicWidth();
            final int dheight = d.getIntrinsicHeight();
            final int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
            final int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

            final int hspecMode = MeasureSpec.getMode(heightMeasureSpec);
            final int wspecMode = MeasureSpec.getMode(widthMeasureSpec);
            // When only one dimension is exact, derive the other from the drawable's aspect ratio
            if (hspecMode == MeasureSpec.EXACTLY && wspecMode != MeasureSpec.EXACTLY) {
                // Example: an exact height of 300 and a 200x100 drawable give 300 * 200 / 100 =
                // 600; with a width spec of 480 and no scrolling ancestor, the result is 480x300.
                final int calculatedWidth;
                if (dheight > 0) {
                    calculatedWidth = desiredHeight * dwidth / dheight;
                } else {
                    // A drawable with no intrinsic height (reported as -1, as for a color
                    // drawable) gives no ratio, so the offered width is used.
                    calculatedWidth = desiredWidth;
                }
                // Inside a scrolling ancestor, the scaled width is kept even if it exceeds the
                // offered width.
                if (hasScrollingParent()) {
                    setMeasuredDimension(calculatedWidth, desiredHeight);
                } else {
                    setMeasuredDimension(Math.min(calculatedWidth, desiredWidth), Math.min(desiredHeight, desiredHeight));
                }
            } else if (wspecMode == MeasureSpec.EXACTLY && hspecMode != MeasureSpec.EXACTLY) {
                // Mirror case: an exact width of 400 and a 200x100 drawable give a height of 400 *
                // 100 / 200 = 200.
                final int calculatedHeight;
                if (dwidth > 0) {
                    calculatedHeight = desiredWidth * dheight / dwidth;
                } else {
                    calculatedHeight = desiredHeight;
                }
                if (hasScrollingParent()) {
                    setMeasuredDimension(desiredWidth, calculatedHeight);
                } else {
                    // The width is exact here, so only the height can be reduced to its offered
                    // size.
                    setMeasuredDimension(Math.min(desiredWidth, desiredWidth), Math.min(calculatedHeight, desiredHeight));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Walks up through ViewGroup ancestors; shouldDelayChildPressedState is true for scrolling
     * containers, so any such ancestor counts.
     */
    private boolean hasScrollingParent() {
        ViewParent parent = getParent();
        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

}
