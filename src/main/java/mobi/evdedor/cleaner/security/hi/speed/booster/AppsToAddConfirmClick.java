/*
 * Saves the apps chosen on the apps-to-add screen into the white list, merged with the packages
 * already saved, then opens the white list screen and finishes this one. With nothing selected it
 * only shows a toast.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.views.ToastUtils;

class  AppsToAddConfirmClick implements View.OnClickListener {
    ActivityAppsToAdd appsToAdd;
    AppsToAddConfirmClick(ActivityAppsToAdd appsToAdd){
        this.appsToAdd = appsToAdd;
    }
    @Override
    public void onClick(View v) {
        String whiteListPkgNames = "";
        String separator = ";";

        int selectedAppSize = appsToAdd.selectedApps.size();
        if(selectedAppSize!=0){
            // The handler is bound to the current thread, so updateItemState runs after onClick
            // returns and grays the matching main-screen rows.
            WhiteListUpdateHandler handler = new WhiteListUpdateHandler();
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = appsToAdd.selectedApps;
            handler.sendMessage(msg);

            for (int i = 0; i < selectedAppSize; i++) {
                whiteListPkgNames = whiteListPkgNames + separator + appsToAdd.selectedApps.get(i);
            }

            //合并两个白名单
            String savedPackages[] = BoostUtils.getWhiteListPackages(appsToAdd);
            if(savedPackages!=null){
                for(int i = 0;i<savedPackages.length;i++){
                    whiteListPkgNames = whiteListPkgNames+separator+savedPackages[i];
                }
            }
            // Each name was added with a leading separator, so dropping the first character turns
            // selected a, b and saved c into "a;b;c". A package in both lists appears twice.
            whiteListPkgNames = whiteListPkgNames.substring(1);
            BoostUtils.saveWhiteList(appsToAdd, whiteListPkgNames);
            Intent intent = new Intent(appsToAdd, ActivityWhiteList.class);
            appsToAdd.startActivity(intent);
            appsToAdd.finish();
            return;
        }
        ToastUtils.makeText(appsToAdd, R.string.please_select_apps, Toast.LENGTH_LONG)
                .show();
    }
}
