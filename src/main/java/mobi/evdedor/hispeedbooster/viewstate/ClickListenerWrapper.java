package mobi.evdedor.hispeedbooster.viewstate;

import android.view.View;

import mobi.evdedor.hispeedbooster.callback.ViewClickListener;

/**
 * The Class ClickListenerWrapper.
 */
public class ClickListenerWrapper implements ViewClickListener {

	/** The tag. */
	private final String tag;

	/** The delegate. */
	private final ViewClickListener delegate;

	/**
	 * Instantiates a new click listener wrapper.
	 *
	 * @param tag the tag
	 * @param delegate the delegate
	 */
	public ClickListenerWrapper(String tag, ViewClickListener delegate) {
		// The tag is only kept for getTag. Clicks go to the delegate unchanged, so the delegate
		// must not be null.
		this.tag = tag;
		this.delegate = delegate;
	}

	/**
	 * Gets the tag.
	 *
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	@Override
	public void forwardClick(View view) {
		delegate.forwardClick(view);
	}
}
