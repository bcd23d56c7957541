package mobi.evdedor.hispeedbooster.viewstate;

import android.os.Parcelable;
import android.view.View;

import mobi.evdedor.hispeedbooster.callback.ViewStateListener;

/**
 * The Class ViewStateSaver.
 */
public class ViewStateSaver implements ViewStateListener {

	/** The key. */
	private final String key;

	/** The delegate. */
	private final ViewStateListener delegate;

	/** The saved state. */
	private Parcelable savedState;

	/**
	 * Instantiates a new view state saver.
	 *
	 * @param key the key
	 * @param delegate the delegate
	 */
	public ViewStateSaver(String key, ViewStateListener delegate) {
		// Wraps another ViewStateListener and keeps a key with it. Saving is passed on to the
		// delegate, which must be non-null.
		this.key = key;
		this.delegate = delegate;
	}

	@Override
	public void saveState(View view, Parcelable state) {
		delegate.saveState(view, state);
	}
}
