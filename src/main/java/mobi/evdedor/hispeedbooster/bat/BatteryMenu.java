/*
 * Builds the battery screen's popup menu with two actions, disable locker and remove ads, and
 * attaches MenuItemClickListener to handle taps. The context and the item list live in static
 * fields, and the listener reads that context, so each create call replaces what earlier menus
 * see.
 */
package mobi.evdedor.hispeedbooster.bat;

import android.content.Context;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.ActionItem;
import mobi.evdedor.hispeedbooster.views.PopupMenu;

public class BatteryMenu {
    static Context context;
    private static List items;
    private static ActionItem disableLockerItem;
    private static ActionItem removeAdsItem;

    public static PopupMenu create(Context _context) {
        // Stored for MenuItemClickListener, which reads the context only through this static
        // field.
        context = _context;

        items = buildItems();
        PopupMenu menu = new PopupMenu(_context, items);
        menu.setOnItemClickListener(createItemClickListener(menu));
        return menu;
    }

    /**
     * The order of adds sets the menu positions: disable locker first, remove ads second. The
     * action strings are what the click listener branches on.
     */
    private static List buildItems() {
        List menuItems = new ArrayList();

        //Disable Locker
        disableLockerItem = new ActionItem();
        disableLockerItem.action = "b_disable_locker";
        disableLockerItem.titleRes = R.string.battery_popup_menu_disable_locker;
        menuItems.add(disableLockerItem);

        //Remove ads
        removeAdsItem = new ActionItem();
        removeAdsItem.action = "b_remove_ads";
        removeAdsItem.titleRes = R.string.battery_popup_menu_remove_ads;
        menuItems.add(removeAdsItem);

        return menuItems;
    }

    private static AdapterView.OnItemClickListener createItemClickListener(PopupMenu menu) {
        return new MenuItemClickListener(menu);
    }
}
