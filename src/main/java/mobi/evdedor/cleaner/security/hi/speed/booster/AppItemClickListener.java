/*
 * Toggles a main-screen app row in or out of the white list when the row is tapped. The row's own
 * state decides the direction: a hidden toBeGray overlay means the app is not yet listed, so the
 * tap grays the row, saves the package with BoostUtils and animates its icon. Otherwise the row is
 * restored and the package is removed. WhiteListUpdateHandler.updateItemState applies the same two
 * visual changes to rows when the change comes from other screens.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

class  AppItemClickListener implements AdapterView.OnItemClickListener {
    MainActivity mainActivity;
    AppItemClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View toBeGray = view.findViewById(R.id.toBeGray);
        TextView appName = (TextView) view.findViewById(R.id.appName);
        TextView appMemory = (TextView) view.findViewById(R.id.appMemory);
        TextView appPackageName = (TextView) view.findViewById(R.id.appPackageName);
        TextView appNameBack = (TextView) view.findViewById(R.id.appNameBack);
        // The package name is read from a view inside the row, so the row layout must include
        // appPackageName.
        String pkgName = (String) appPackageName.getText();

        if(toBeGray.getVisibility() == View.GONE){
            toBeGray.setVisibility(View.VISIBLE);
            appName.setTextColor(mainActivity.getResources().getColor(R.color.font_color_gray));
            // appNameBack keeps the memory text so the restore branch can put it back after the
            // label is replaced.
            appNameBack.setText(appMemory.getText());
            appMemory.setText(R.string.activity_main_has_ignore);
            BoostUtils.addToWhiteList(mainActivity, pkgName);
            //Animate the app icon toward the white list icon
            ImageView appIcon = (ImageView) view.findViewById(R.id.appIcon);
            View target = mainActivity.findViewById(R.id.whileListImg);
            mainActivity.animateIconToTarget(mainActivity, appIcon, target);
            FuncUploader.recordFunction(mainActivity, "30");
            FlurryHelper.logEvent("Add_WhiteList_OneTap");
        } else {
            toBeGray.setVisibility(View.GONE);
            appName.setTextColor(mainActivity.getResources().getColor(R.color.font_color_black_gray));
            appMemory.setTextColor(mainActivity.getResources().getColor(R.color.font_color_gray));
            appMemory.setText(appNameBack.getText());
            BoostUtils.removeFromWhiteList(mainActivity, pkgName);
            FuncUploader.recordFunction(mainActivity, "31");
            FlurryHelper.logEvent("Remove_WhiteList_OneTap");
        }
    }
}
