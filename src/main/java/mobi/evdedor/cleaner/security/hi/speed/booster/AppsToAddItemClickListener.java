package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import mobi.evdedor.hispeedbooster.support.ViewHolder;

/**
 * Toggles the tapped package in selectedApps and keeps the row checkbox in step. Every row view
 * must carry a ViewHolder as its tag.
 */
class AppsToAddItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityAppsToAdd activity;

    AppsToAddItemClickListener(ActivityAppsToAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CheckBox appCheck = (CheckBox) view.findViewById(R.id.appSelected);
        String packageName = ((ViewHolder) view.getTag()).packageName;

        if (this.activity.selectedApps.contains(packageName)) {
            this.activity.selectedApps.remove(packageName);
            appCheck.setChecked(false);
        } else {
            this.activity.selectedApps.add(packageName);
            appCheck.setChecked(true);
        }

    }
}
