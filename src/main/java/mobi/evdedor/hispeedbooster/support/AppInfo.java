/*
 * Holds one app's display data for the list adapters: name, package name, memory text, and
 * selection and system flags. The icon is loaded lazily from the package manager on the first
 * getIcon call that has a package name. After that the drawable is kept and returned directly.
 */
package mobi.evdedor.hispeedbooster.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private String memory;
    private int score;
    /**
     * Starts unselected and changes only through setSelected.
     */
    private boolean selected = false;
    private boolean systemApp;

    public AppInfo() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon(Context context) {
        if (icon != null) {
            return icon;
        }
        // With no package name there is nothing to look up, so null is returned, because icon is
        // still null here.
        if (packageName == null) {
            return icon;
        }
        PackageManager pm = context.getPackageManager();
        // If the package is not installed or its icon resource is missing, the exception is
        // swallowed and icon stays null, so the next call tries the lookup again.
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            icon = info.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException  e) {
            // ignore it
        } catch (Resources.NotFoundException  e) {
            // ignore it
        }
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
