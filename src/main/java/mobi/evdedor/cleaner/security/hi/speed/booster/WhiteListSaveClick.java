/*
 * Removes the apps checked on the white list screen. It asks WhiteListUpdateHandler to restore
 * their rows on the main screen, drops them from whiteListApps, refreshes the adapter, saves the
 * remaining packages and finishes. With nothing checked it only shows a toast.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.views.ToastUtils;

class  WhiteListSaveClick implements View.OnClickListener {
    ActivityWhiteList whiteList;
    WhiteListSaveClick(ActivityWhiteList whiteList){
        this.whiteList = whiteList;
    }
    @Override
    public void onClick(View v) {
        int selectedAppSize = whiteList.selectedApps.size();
        if(selectedAppSize!=0){
            WhiteListUpdateHandler handler = new WhiteListUpdateHandler();
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = whiteList.selectedApps;
            // Message 2 is handled after onClick returns and restores the matching main-screen
            // rows.
            handler.sendMessage(msg);
            //将选中的item从列表中删掉
            for(int i =0;i<selectedAppSize;i++){
                String packageName = whiteList.selectedApps.get(i);
                for(int j = 0;j<whiteList.whiteListApps.size();j++){
                    if(whiteList.whiteListApps.get(j).getPackageName().equals(packageName)){
                        // Only the first entry with that package is removed; the break also keeps
                        // j valid after the list shrinks.
                        whiteList.whiteListApps.remove(j);
                        break;
                    }
                }
            }
            if (whiteList.adapter != null) {
                whiteList.adapter.notifyDataSetChanged();
            }

            //将剩下的内容保存进白名单
            String whiteListPkgNames = "";
            String separator = ";";
            for(int i = 0;i<whiteList.whiteListApps.size();i++){
                String packageName = whiteList.whiteListApps.get(i).getPackageName();
                whiteListPkgNames = whiteListPkgNames+separator+packageName;
            }
            // The check keeps substring(1) off an empty string. With a and c left the result is
            // "a;c", and with none left an empty string is saved.
            if(!"".equals(whiteListPkgNames)){
                whiteListPkgNames = whiteListPkgNames.substring(1);
            }
            BoostUtils.saveWhiteList(whiteList, whiteListPkgNames);
            whiteList.finish();
            return;
        }
        ToastUtils.makeText(whiteList, R.string.please_select_apps, Toast.LENGTH_LONG)
                .show();
    }
}
