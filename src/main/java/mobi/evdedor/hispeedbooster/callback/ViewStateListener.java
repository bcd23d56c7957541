/*
 * A callback with one method that receives a view together with its saved Parcelable state.
 */
package mobi.evdedor.hispeedbooster.callback;

import android.os.Parcelable;
import android.view.View;

/**
 * Receives a view with its saved state, directly or through a ViewStateSaver.
 */
public interface ViewStateListener {
    void saveState(View view, Parcelable state);
}
