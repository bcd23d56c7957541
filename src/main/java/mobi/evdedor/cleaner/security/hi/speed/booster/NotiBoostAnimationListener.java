/*
 * Switches the notification boost screen from its animation state to its result state once the
 * animation ends. The constructor takes the views to hide and show; start and repeat events are
 * ignored, and the end callback hides three icons and the first label, fills the second label with
 * freed-memory text, and reveals the result layout and check icon.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.evdedor.hispeedbooster.support.AppDataLoader;

class NotiBoostAnimationListener implements Animation.AnimationListener {

	final ActivityNotiBoostResult activity;
	
	private final ImageView firstIcon;
	private final ImageView secondIcon;
	private final ImageView thirdIcon;
	private final TextView  firstLabel;
	private final TextView  secondLabel;
	private final LinearLayout resultLayout;
	private final ImageView checkIcon;
	NotiBoostAnimationListener(ActivityNotiBoostResult activity, 
			ImageView firstIcon,
			ImageView secondIcon,
			ImageView thirdIcon,
			TextView  firstLabel,
			TextView  secondLabel,
			LinearLayout resultLayout,
			ImageView checkIcon) {
		this.activity = activity;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.thirdIcon = thirdIcon;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.resultLayout = resultLayout;
		this.checkIcon  = checkIcon;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {

		firstIcon.setVisibility(View.GONE);
		secondIcon.setVisibility(View.GONE);
		thirdIcon.setVisibility(View.GONE);
		firstLabel.setVisibility(View.GONE);
		
		// The second label stays visible and is reused for the summary, unlike the first label,
		// which is hidden.
		String summary = AppDataLoader.getFreedMemoryText(activity);
		secondLabel.setText(summary);
		resultLayout.setVisibility(View.VISIBLE);
		checkIcon.setVisibility(View.VISIBLE);
	}

}
