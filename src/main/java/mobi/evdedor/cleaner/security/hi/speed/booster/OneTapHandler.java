/*
 * Handler bound to ActivityOneTapBoost whose handleMessage only calls the base Handler; a message
 * with code 0 or any other code leads to no further action.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;

class OneTapHandler extends Handler {

    final ActivityOneTapBoost activity;

    OneTapHandler(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;
            default:
                break;
        }

    }
}
