/*
 * Lists the apps currently on the whitelist, as returned by BoostUtils, in a checkable list whose
 * checked package names collect in selectedApps. Clicks on items, the save button, the add row and
 * the back row are handled by listener objects that receive this activity. On destroy the app
 * icons are released and both lists are emptied.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.support.AppInfo;
import mobi.evdedor.hispeedbooster.support.CheckableAppAdapter;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

public class ActivityWhiteList extends Activity {
    /**
     * Shared by reference with the adapter; the instance created in onCreate is the one both sides
     * see.
     */
    public List<String> selectedApps = new ArrayList<String>();
    List<AppInfo> whiteListApps;
    private ListView listView;
    CheckableAppAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_white_list);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");

        FuncUploader.recordFunction(this, "9");
        FlurryHelper.logEvent("ActivityWhiteList_CREATE");

        // Reassigned before the adapter is built, so the adapter receives this same instance.
        selectedApps = new ArrayList<String>();
        listView = (ListView) findViewById(R.id.whiteList);
        selectedApps.clear();
        listView.setOnItemClickListener(new WhiteListItemClickListener(this));

        Button saveButton = (Button) findViewById(R.id.removeFromWhiteListButton);
        saveButton.setOnClickListener(new WhiteListSaveClick(this));


        LinearLayout addLinearLayout = (LinearLayout) findViewById(R.id.toAddWhiteList);
        addLinearLayout.setOnClickListener(new WhiteListAddClick(this));

        LinearLayout backLinearLayout = (LinearLayout) findViewById(R.id.back);
        backLinearLayout.setOnClickListener(new WhiteListBackClick(this));


        whiteListApps = BoostUtils.getWhiteListApps(ActivityWhiteList.this);
        adapter = new CheckableAppAdapter(this, whiteListApps, selectedApps);


        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        recycleIcons();

        adapter = null;
        listView = null;

        if (selectedApps != null) {

            selectedApps.clear();

        }
    }

    /**
     * For each app whose getIcon returns non-null, this drops the drawable's callback and the
     * app's icon reference, then empties the list.
     */
    private void recycleIcons() {

        if (whiteListApps != null) {

            for (AppInfo app : whiteListApps) {

                Drawable icon = app.getIcon(this);
                if (icon != null) {

                    icon.setCallback(null);
                    app.setIcon(null);
                }
            }

            whiteListApps.clear();
        }
    }
}
