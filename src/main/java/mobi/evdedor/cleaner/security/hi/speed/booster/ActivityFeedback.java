/*
 * Collects user feedback. initViews wires the contact and message fields, the submit button and
 * the back row to listeners and focuses the message field, and onCreate then toggles the soft
 * keyboard. validateForm checks a FeedbackForm and shows one toast for the first problem it finds.
 * onStart and onStop bracket an analytics session.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.support.FeedbackForm;
import mobi.evdedor.hispeedbooster.views.ToastUtils;

public class ActivityFeedback extends Activity {
    /**
     * Holds the runtime class name, so a subclass instance reports its own name.
     */
    public String className = this.getClass().getName();

    /**
     * Package-private, as is feedbackContent, so classes in this package can read both fields
     * directly.
     */
    EditText feedbackContact = null;

    EditText feedbackContent = null;

    private Button submitButton = null;

    private InputMethodManager inputMethodManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "4");
        FlurryHelper.logEvent("ActivityFeedback_CREATE");

        initViews();

        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open; it runs
        // after initViews, so the message field already has focus.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void initViews() {
        this.feedbackContact = (EditText) findViewById(R.id.feedback_contact_edit);
        this.feedbackContent = (EditText) findViewById(R.id.feedback_content_edit);
        this.feedbackContent.requestFocus();
        this.submitButton = (Button) findViewById(R.id.submit_button);

        this.submitButton.setOnClickListener(new FeedbackSubmitListener(this));

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new FeedbackCloseListener(this));
    }

    /**
     * Checks run in order: null form, then message, then contact, each treated as blank when null
     * or whitespace-only. Only the first failure shows a toast. For example, a form with message "
     * " and an empty contact reports the message error and returns false.
     */
    final boolean validateForm(final FeedbackForm form) {
        if (form == null) {
           ToastUtils.makeText(this, R.string.activity_feedback_unknown_error_tips, Toast.LENGTH_LONG).show();

        } else if (form.message == null || "".equals(form.message.trim())) {
            ToastUtils.makeText(this, R.string.activity_feedback_invalid_message_tips, Toast.LENGTH_LONG).show();

        } else if (form.contact == null || "".equals(form.contact.trim())) {
            ToastUtils.makeText(this, R.string.activity_feedback_invalid_contact_tips, Toast.LENGTH_LONG).show();

        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onStart ()
    {
        super.onStart();
        FlurryHelper.startSession(this);
    }

    @Override
    protected void onStop ()
    {
        super.onStop();
        FlurryHelper.endSession(this);
    }
}
