/*
 * Collects dialog texts and button listeners through chained setters. create then inflates the
 * custom dialog layout into a themed CustomDialog. Each create call builds a new dialog and layout
 * from the builder's current fields, so the builder can be reused. A button whose text is null is
 * hidden, and a non-null message takes precedence over a custom content view.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;

public class DialogBuilder {
    private Context context;
    private String positiveText;
    private String negativeText;
    private String message;
    private String title;
    private View contentView;

    /**
     * These fields stay package-visible; create hands the builder itself, not the listener, to
     * each button's click wrapper.
     */
    OnClickListener positiveListener;
    OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * A null title is passed straight to the title view, which then shows empty text.
     */
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        final CustomDialog dialog = new CustomDialog(context, R.style.Custom_Dialog);
        // The layout is inflated with no parent, so the params passed to addContentView decide its
        // size: full width, and a height that wraps its content.
        final View layout = inflater.inflate(R.layout.custom_dialog, null);
        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // set the dialog title and others
        ((TextView) layout.findViewById(R.id.title)).setText(title);

        // GONE removes the button from layout, so a dialog with only one button set leaves no gap
        // for the other.
        if (positiveText == null) layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        else {
            ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
            // With text but no listener, the button is still shown, but no click handler is
            // attached here.
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new FirstButtonClickListener(this, dialog));
            }
        }

        // The negative button follows the same rules as the positive one.
        if (negativeText == null) layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        else {
            ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new SecondButtonClickListener(this, dialog));

            }
        }

        // set the content message, or a custom layout
        if (message != null) ((TextView) layout.findViewById(R.id.message)).setText(message);

        else if (contentView != null) {
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // The same inflated layout is set as the content again, and the dialog is returned
        // unshown, so callers must call show.
        dialog.setContentView(layout);
        return dialog;
    }

}
