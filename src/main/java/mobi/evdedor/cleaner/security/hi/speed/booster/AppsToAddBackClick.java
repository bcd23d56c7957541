/*
 * Closes the apps-to-add screen when its back control is clicked, without saving any selection.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class  AppsToAddBackClick implements View.OnClickListener {
    ActivityAppsToAdd appsToAdd;
    AppsToAddBackClick(ActivityAppsToAdd appsToAdd){
        this.appsToAdd = appsToAdd;
    }
    @Override
    public void onClick(View v) {
        appsToAdd.finish();
    }
}
