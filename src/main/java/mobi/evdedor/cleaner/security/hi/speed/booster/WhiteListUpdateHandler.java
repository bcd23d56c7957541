/*
 * Updates visible MainActivity grid rows to match white list changes made on other screens. Each
 * message carries a list of package names in obj. Code 1 grays matching rows as ignored and code 2
 * restores them, mirroring the two branches of AppItemClickListener without touching saved data.
 * Messages with a null obj or another code are ignored.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class  WhiteListUpdateHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgId = msg.what;
        Object obj = msg.obj;
        if (obj == null) {
            return;
        }
        List<String> pkgNames;
        switch (msgId) {
            case 1:
                pkgNames = (List<String>) msg.obj;
                updateItemState(1, pkgNames);
                break;
            case 2:
                pkgNames = (List<String>) msg.obj;
                updateItemState(2, pkgNames);
                break;
            default:
                break;
        }
    }

    public void updateItemState(int type, List<String> pkgNames){
        // Nothing happens unless the main list container exists and is visible and the grid
        // exists.
        if(MainActivity.sListContainer == null || MainActivity.sListContainer.getVisibility() == View.GONE){
            return;
        }
        if(MainActivity.sGridView==null){
            return;
        }
        // Only attached child views are searched, so a package with no current row is skipped.
        int childCount = MainActivity.sGridView.getChildCount();
        if(pkgNames==null){
            return;
        }
        for(String packageName : pkgNames){
            for(int i = 0;i<childCount;i++){
                View view  = MainActivity.sGridView.getChildAt(i);
                TextView appPackageName =
                        (TextView) view.findViewById(R.id.appPackageName);
                if(packageName.equals((String)appPackageName.getText())){
                    View toBeGray = view.findViewById(R.id.toBeGray);
                    TextView appName = (TextView) view.findViewById(R.id.appName);
                    TextView appMemory = (TextView) view.findViewById(R.id.appMemory);
                    TextView appNameBack = (TextView) view.findViewById(R.id.appNameBack);
                    if(type == 1){
                        // The visibility check keeps a second gray from overwriting appNameBack
                        // with the ignored label, so the memory text can still be restored.
                        if(toBeGray.getVisibility()!=View.VISIBLE){
                            toBeGray.setVisibility(View.VISIBLE);
                            appName.setTextColor(MainActivity.sContext.getResources().getColor(R.color.font_color_gray));
                            appNameBack.setText(appMemory.getText());
                            appMemory.setText(R.string.activity_main_has_ignore);
                        }
                    } else {
                        if(toBeGray.getVisibility()!=View.GONE){
                            toBeGray.setVisibility(View.GONE);
                            appName.setTextColor(MainActivity.sContext.getResources().getColor(R.color.font_color_black_gray));
                            // Restoring also resets the memory text color, which the gray branch
                            // leaves unchanged.
                            appMemory.setTextColor(MainActivity.sContext.getResources().getColor(R.color.font_color_gray));
                            appMemory.setText(appNameBack.getText());
                        }
                    }
                    // The search stops at the first row showing this package and moves on to the
                    // next name.
                    break;
                }
            }
        }
    }
}
