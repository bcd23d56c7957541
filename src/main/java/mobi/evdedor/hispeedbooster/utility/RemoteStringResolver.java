package mobi.evdedor.hispeedbooster.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * The Class RemoteStringResolver.
 */
public class RemoteStringResolver {

	/**
	 * Resolve activity string.
	 *
	 * @param context the context
	 * @param packageName the package name
	 * @param activityName the activity name
	 * @param stringName the string name
	 * @return the string
	 */
	public static String resolveActivityString(Context context, String packageName, String activityName, String stringName) {

		String string = null;

		try {
			ComponentName componentName = new ComponentName(packageName, activityName);
			// Throws NameNotFoundException when the package or activity is not installed. That
			// case returns null.
			Resources resources = context.getPackageManager().getResourcesForActivity(componentName);

			int id = resources.getIdentifier(stringName, "string", packageName);
			// getIdentifier returns 0 when no such string exists, so null is returned then too.
			// Callers cannot tell the two cases apart.
			if (id > 0) {
				string = resources.getString(id);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		return string;
	}

}
