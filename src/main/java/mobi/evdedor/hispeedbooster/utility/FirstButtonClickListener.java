package mobi.evdedor.hispeedbooster.utility;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards clicks on the first button to the builder's positive listener.
 */
class FirstButtonClickListener implements View.OnClickListener {

	/** The dialog interface. */
	private final CustomDialog dialogInterface;

	/** The owner. */
	final DialogBuilder owner;

	/**
	 * Instantiates a new first button click listener.
	 *
	 * @param owner the owner
	 * @param dialogInterface the dialog interface
	 */
	FirstButtonClickListener(DialogBuilder owner,
			CustomDialog dialogInterface) {
		this.owner = owner;
		this.dialogInterface = dialogInterface;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// The builder's positiveListener must be set before the button can be clicked. The
		// listener gets the dialog, not the clicked view.
		owner.positiveListener.onClick(dialogInterface,
				Dialog.BUTTON_POSITIVE);
	}
}
