/*
 * Click listener holding the notification boost result activity; its click method has an empty
 * body.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class NotiBoostDismissListener implements View.OnClickListener{

	final ActivityNotiBoostResult activity;
	
	NotiBoostDismissListener(ActivityNotiBoostResult activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
	}

}
