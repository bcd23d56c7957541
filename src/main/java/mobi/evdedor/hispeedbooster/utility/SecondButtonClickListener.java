package mobi.evdedor.hispeedbooster.utility;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards clicks on the second button to the builder's negative listener.
 */
class SecondButtonClickListener implements View.OnClickListener {
    
    /** The dialog interface. */
    private final CustomDialog dialogInterface;

	/** The owner. */
	final DialogBuilder owner;

	/**
	 * Instantiates a new second button click listener.
	 *
	 * @param owner the owner
	 * @param dialogInterface the dialog interface
	 */
	SecondButtonClickListener(DialogBuilder owner,
			CustomDialog dialogInterface) {
        this.owner = owner;
		this.dialogInterface = dialogInterface;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// The builder's negativeListener must be set before the button can be clicked. The
		// listener gets the dialog, not the clicked view.
		owner.negativeListener.onClick(dialogInterface, Dialog.BUTTON_NEGATIVE);
	}
}
