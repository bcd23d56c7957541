/*
 * Shows a tip about one charging mode chosen by the "charge_type" extra: 1 fast, 2 full, 3
 * trickle, each with its own title and description strings. A missing or out-of-range type closes
 * the screen at once, and any touch that reaches the activity closes it as well.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

public class ActivityChargeDesc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_desc);
        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");
        FuncUploader.recordFunction(this, "41");
        FlurryHelper.logEvent("Battery_Locker_Charge_Tips");

        Intent intent = getIntent();

        // A missing extra reads as 0 and is rejected along with values above 3. A negative value
        // passes this check but matches no branch below, so the layout's own text stays.
        if (intent == null || intent.getIntExtra("charge_type", 0) == 0 || intent.getIntExtra("charge_type", 0) > 3) {
            finish();
        } else {
            TextView title = (TextView) findViewById(R.id.charge_title);
            TextView description = (TextView) findViewById(R.id.charge_description);
            // Read again after the check with the same default of 0, so it equals the value that
            // passed.
            int chargeType = intent.getIntExtra("charge_type", 0);
            if (chargeType == 1) {
                title.setText(R.string.fast_charge);
                description.setText(R.string.fast_charge_tips);
            } else if (chargeType == 2) {
                title.setText(R.string.full_charge);
                description.setText(R.string.full_charge_tips);
            } else if (chargeType == 3) {
                title.setText(R.string.trickle_charge);
                description.setText(R.string.trickle_charge_tips);
            }
        }
    }

    /**
     * Closes this screen on any touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
