package mobi.evdedor.hispeedbooster.utility;

import android.content.Context;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;
import mobi.evdedor.hispeedbooster.views.MainPopupMenu;

/**
 * The Class PopupMenuManager.
 */
public class PopupMenuManager {

	/** The update item. */
	private static ActionItem updateItem;

	/** The feedback item. */
	private static ActionItem feedbackItem;

	/** The recommend item. */
	private static ActionItem recommendItem;

	/** The privacy item. */
	private static ActionItem privacyItem;

	/** The clean notify item. */
	private static ActionItem cleanNotifyItem;

	/** The shortcut item. */
	private static ActionItem shortcutItem;
	/** The menu items. */
	private static List menuItems;

	/** The context. */
	static Context context;

	/**
	 * Show popup menu.
	 *
	 * @param context the context
	 * @return the main popup menu
	 */
	public static MainPopupMenu showPopupMenu(Context context) {

		// The context is stored statically for PopupMenuItemClickListener. It stays set after the
		// menu closes and is replaced on the next show.
		PopupMenuManager.context = context;
		// Items are rebuilt on every show, so the switch icons reflect the current preferences.
		menuItems = buildMenuItems();

		MainPopupMenu popupMenu = new MainPopupMenu(context, menuItems);
		popupMenu.setItemClickListener(createItemClickListener(popupMenu));

		return popupMenu;
	}

	/**
	 * Builds the menu items.
	 *
	 * @return the list
	 */
	private static List buildMenuItems() {

		// List order is the menu order. The click listener finds the item through position, not
		// through a fixed index.
		List actionItems = new ArrayList();

		updateItem = new ActionItem();
		// The listener compares action values with ==. That matches only because identical string
		// literals share one instance, so these must remain literals.
		updateItem.action = "update";
		updateItem.iconRes = R.drawable.icon_upgrade;
		updateItem.titleRes = R.string.popup_menu_check_update;
		actionItems.add(updateItem);

		feedbackItem = new ActionItem();
		feedbackItem.action = "feedback";
		feedbackItem.iconRes = R.drawable.icon_feedback;
		feedbackItem.titleRes = R.string.popup_menu_feedback;
		actionItems.add(feedbackItem);
		
		shortcutItem = new ActionItem();
		shortcutItem.action = "shotcut";
		shortcutItem.iconRes = R.drawable.icon_create_shortcut;
		shortcutItem.titleRes = R.string.popup_menu_shotcut;
		actionItems.add(shortcutItem);

		cleanNotifyItem = new ActionItem();
		cleanNotifyItem.action = "clean_notify";
		cleanNotifyItem.titleRes = R.string.popup_menu_notify_clean;
		// The icon shows the current state: 1 means on, and anything else shows the closed icon.
		if (NotifySwitches.getCleanNotifySwitch(context) == 1) {
			cleanNotifyItem.iconRes = R.drawable.icon_boost_notify_open;
		} else {
			cleanNotifyItem.iconRes = R.drawable.icon_boost_notify_close;
		}
		actionItems.add(cleanNotifyItem);

		recommendItem = new ActionItem();
		recommendItem.action = "recommend";
		recommendItem.titleRes = R.string.popup_menu_notify_recommend;
		if (NotifySwitches.getRecommendSwitch(context) == 1) {
			recommendItem.iconRes = R.drawable.icon_recommend_open;
		} else {
			recommendItem.iconRes = R.drawable.icon_recommend_close;
		}
		actionItems.add(recommendItem);

		privacyItem = new ActionItem();
		privacyItem.action = "privacy";
		privacyItem.iconRes = R.drawable.icon_terms_privacy;
		privacyItem.titleRes = R.string.popup_menu_privacy;
		actionItems.add(privacyItem);

		return actionItems;
	}

	/**
	 * Creates the item click listener.
	 *
	 * @param menu the menu
	 * @return the android.widget. on item click listener
	 */
	private static AdapterView.OnItemClickListener createItemClickListener(MainPopupMenu menu) {

		return new PopupMenuItemClickListener(menu);
	}
}
