/*
 * Close-button handler for the floating tips. It removes the shared overlay view from the window
 * manager and cancels the pending hide timer. If removal throws, it returns before cancelling the
 * timer.
 */
package mobi.evdedor.hispeedbooster.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FloatingTipsWindow owner;

    CloseClickListener(FloatingTipsWindow owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        try {
            if (owner.windowManager != null && owner.tipsView != null) {
                owner.windowManager.removeView(owner.tipsView);
            }
        } catch (Exception e) {
            return;
        }
        if (owner.hideTimer != null) {
            owner.hideTimer.cancel();
        }
    }
}
