/*
 * A callback with one method that receives a clicked view.
 */
package mobi.evdedor.hispeedbooster.callback;

import android.view.View;

/**
 * Receives a click of a view, directly or through a ClickListenerWrapper.
 */
public interface ViewClickListener {
    void forwardClick(View view);
}
