/*
 * Shows a checkable list of installed apps that are not yet on the white list and hands the ticks
 * to other classes. onCreate wires the list, the confirm button and the back view to listener
 * classes that each receive this activity. It then fills apps and passes apps and selectedApps to
 * CheckableAppAdapter, so the adapter and the listeners reach the same list objects. onDestroy
 * releases the row icons and empties both lists.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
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

/**
 * Lists the installed apps that are not on the white list, without this app. selectedApps holds
 * the package names ticked in the list; confirming adds them to the white list.
 */
public class ActivityAppsToAdd extends Activity {
    /**
     * The same list object is handed to the adapter in onCreate and is cleared in onDestroy rather
     * than replaced, so the adapter and the listeners keep sharing one list.
     */
    public List<String> selectedApps = new ArrayList<String>();
    List<AppInfo> apps;
    private ListView listView;
    CheckableAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apps_to_add);

        // The session is started before the events below are logged.
        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");

        // Counts one use of function id "2" in FuncUploader, which may also start an upload when
        // its interval is due.
        FuncUploader.recordFunction(this, "2");
        FlurryHelper.logEvent("ActivityAppsToAdd_CREATE");

        listView = (ListView) findViewById(R.id.appsList);
        listView.setOnItemClickListener(new AppsToAddItemClickListener(this));

        Button confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new AppsToAddConfirmClick(this));

        LinearLayout backLinearLayout = (LinearLayout) findViewById(R.id.back);
        backLinearLayout.setOnClickListener(new AppsToAddBackClick(this));

        // The list is built first and this app's own package is taken out next, so the app itself
        // is not offered for the white list.
        apps = BoostUtils.getAppsExcludingWhiteList(this);
        BoostUtils.removeAppFromList(apps, getPackageName());
        // Built only after apps is filtered, so the adapter never shows this app's row.
        adapter = new CheckableAppAdapter(this, apps, selectedApps);

        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the icons loaded for the rows, as the white list screen does.
        for (AppInfo app : apps) {
            app.setIcon(null);
        }
        apps.clear();
        adapter = null;
        listView = null;
        selectedApps.clear();
    }
}
