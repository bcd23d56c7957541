/*
 * Common base for the app's activities. In onCreate it records the display width, height and
 * density and registers the activity with the shared ActivityRegistry; finish() removes it again.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import mobi.evdedor.hispeedbooster.utility.ActivityRegistry;

public abstract class BaseActivity extends android.app.Activity {
    protected Context activity;
    protected int screenWidth;
    protected int screenHeight;
    protected float density;
    protected ActivityRegistry tracker;

    protected String className;
    protected Boolean enabled = false;

    private static String dialogTag = "basedialog";

    protected BaseActivity() {
        // The registry is fetched in the constructor so tracker is ready before onCreate uses it.
        tracker = ActivityRegistry
                .getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;

        // getClass() gives the runtime subclass, so each subclass stores its own simple name
        // rather than BaseActivity.
        this.className = this.getClass().getSimpleName();
        tracker.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void finish() {
        super.finish();
        // The activity is removed from the registry only in finish(), after the superclass call.
        tracker.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
