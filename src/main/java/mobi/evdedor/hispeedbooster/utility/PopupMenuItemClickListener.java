/*
 * Handles taps on the popup menu that PopupMenuManager builds. It looks up the tapped ActionItem
 * by position, records a function code and an analytics event for its action, and then runs that
 * action: an update check, the feedback or privacy screen, toggling a notification switch, or
 * creating a shortcut. Every branch uses PopupMenuManager's static context, so showPopupMenu must
 * have set it before any click arrives.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityFeedback;
import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityPrivacy;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.core.update.UpdateManager;
import mobi.evdedor.hispeedbooster.support.ActionItem;
import mobi.evdedor.hispeedbooster.views.MainPopupMenu;

/**
 * Handles clicks on the popup menu items and dismisses the menu afterwards.
 */
class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

	/** The menu. */
	private final MainPopupMenu menu;

	/**
	 * Instantiates a new popup menu item click listener.
	 *
	 * @param menu the menu
	 */
	PopupMenuItemClickListener(MainPopupMenu menu) {
		this.menu = menu;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		ActionItem item = menu.getItem(position);
		// The action is matched by reference. This works because PopupMenuManager assigns actions
		// from the same string literals, and Java interns literals.
		if (item.action == "update") {
			FuncUploader.recordFunction(PopupMenuManager.context, "12");
			FlurryHelper.logEvent("PopupMenuManager_Action_Update");
			new UpdateManager(PopupMenuManager.context).startManualCheck();

		} else if (item.action == "feedback") {
			FuncUploader.recordFunction(PopupMenuManager.context, "13");
			FlurryHelper.logEvent("PopupMenuManager_Action_Feedback");

			Intent intent = new Intent(PopupMenuManager.context, ActivityFeedback.class);
			PopupMenuManager.context.startActivity(intent);

		} else if (item.action == "recommend") {
			FuncUploader.recordFunction(PopupMenuManager.context, "14");
			FlurryHelper.logEvent("PopupMenuManager_Action_Recommend");

			int recommendSwitch = NotifySwitches.getRecommendSwitch(PopupMenuManager.context);
			// This toggles the switch. A value of 1 (on) gives type 1, which setNotifySwitch
			// stores as 0 (off); any other value gives type 2, which stores 1.
			int switchType = recommendSwitch != 1 ? 2 : 1;
			NotifySwitches.setNotifySwitch(PopupMenuManager.context, switchType);

		} else if (item.action == "clean_notify") {
			FuncUploader.recordFunction(PopupMenuManager.context, "15");
			FlurryHelper.logEvent("PopupMenuManager_Action_Clean_Notify");

			int cleanNotifySwitch = NotifySwitches.getCleanNotifySwitch(PopupMenuManager.context);
			// This uses the same toggle with the opposite type order. A value of 1 gives type 3,
			// which stores 0; otherwise type 4 stores 1.
			int switchType = cleanNotifySwitch == 1 ? 3 : 4;
			NotifySwitches.setNotifySwitch(PopupMenuManager.context, switchType);

		} else if (item.action == "privacy") {
			FuncUploader.recordFunction(PopupMenuManager.context, "16");
			FlurryHelper.logEvent("PopupMenuManager_Action_Privacy");

			Intent intent = new Intent(PopupMenuManager.context, ActivityPrivacy.class);
			// The privacy screen receives the page to show through the "URL" extra.
			intent.putExtra("URL", "http://privacy.example");
			PopupMenuManager.context.startActivity(intent);
		} else if (item.action == "shotcut") {
			FuncUploader.recordFunction(PopupMenuManager.context, "17");
			FlurryHelper.logEvent("PopupMenuManager_Action_ShotCut");
			BoostUtils.createShortcut(PopupMenuManager.context);
		}
		// The menu is dismissed after every branch, including a tapped item whose action matches
		// none of them.
		menu.dismiss();
	}
}
