/*
 * ListView whose width is its widest row plus horizontal padding. That width is forced as an exact
 * spec, while the height spec passes through unchanged.
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopupListView extends ListView {

    public PopupListView(Context context) {
        super(context);
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureContentWidth() + getPaddingLeft() + getPaddingRight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    private int measureContentWidth() {
        int contentWidth = 0;
        View listItem = null;

        // An adapter must be set before measuring. Each row is measured with unspecified (0)
        // specs, so its natural width counts.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // The previous row is passed back as the convert view, so the adapter may reuse one
            // view for all rows.
            listItem = getAdapter().getView(i, listItem, this);
            listItem.measure(0, 0);
            if (listItem.getMeasuredWidth() > contentWidth) contentWidth = listItem.getMeasuredWidth();
        }
        return contentWidth;
    }
}
