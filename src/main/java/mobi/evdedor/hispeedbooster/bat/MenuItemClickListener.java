/*
 * Handles taps on the battery popup menu. The disable-locker item sets the persistent flag, and
 * the remove-ads item stores the current time, which starts the remove-ads interval. Both paths
 * record a function code and an analytics event, then close the menu. The context comes from the
 * static field that BatteryMenu.create sets, so the menu must be built through create first.
 */
package mobi.evdedor.hispeedbooster.bat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBatteryScreen;
import mobi.evdedor.cleaner.security.hi.speed.booster.BatteryScreenHandler;
import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.support.ActionItem;
import mobi.evdedor.hispeedbooster.views.PopupMenu;

class MenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  private final PopupMenu menu;
  
  MenuItemClickListener(PopupMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    ActionItem item = this.menu.getItem(position);
    if (item.action == "b_disable_locker")
    {
    	BatteryUtil.disableLocker(BatteryMenu.context);
    	FuncUploader.recordFunction(BatteryMenu.context, "38");
    	FlurryHelper.logEvent("Battery_Locker_Disable");
    }else if (item.action == "b_remove_ads"){    	
    	BatteryUtil.saveRemoveAdsTime(BatteryMenu.context);
    	// Only the battery screen gets message 1 from a fresh BatteryScreenHandler; any other
    	// context just stores the time.
    	if(BatteryMenu.context instanceof ActivityBatteryScreen){    	
    		BatteryScreenHandler h = new BatteryScreenHandler((ActivityBatteryScreen) BatteryMenu.context);
    		h.sendEmptyMessage(1);
    	}
    	// The one-day floor in getRemoveAdsDays makes days at least 1 for ordinary intervals. The
    	// toast reads the first string, then the count, then the second string.
    	int days = BatteryUtil.getRemoveAdsDays(BatteryMenu.context);
    	if(days>0){
    		Toast.makeText(BatteryMenu.context, BatteryMenu.context.getResources().getText(R.string.battery_remove_ads_toast_first)+" "+days+" "+BatteryMenu.context.getResources().getText(R.string.battery_remove_ads_toast_second), Toast.LENGTH_SHORT).show();
    	}
    	FuncUploader.recordFunction(BatteryMenu.context, "39");
    	FlurryHelper.logEvent("Battery_Locker_Remove_Ads");
    }
    // The menu is dismissed after every tap, including one on an item that matches neither action.
    this.menu.dismiss();
  }
}
