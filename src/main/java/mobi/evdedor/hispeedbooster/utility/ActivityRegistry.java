package mobi.evdedor.hispeedbooster.utility;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ActivityRegistry.
 */
public class ActivityRegistry {

	/** The activities. */
	public List activities;

	/** The instance. */
	public static ActivityRegistry instance;

	/**
	 * Instantiates a new activity registry.
	 */
	private ActivityRegistry() {
		// Holds strong references to activities until removeActivity is called. Adding the same
		// activity twice keeps two entries.
		this.activities = new ArrayList();
	}

	/**
	 * Gets the single instance of ActivityRegistry.
	 *
	 * @return single instance of ActivityRegistry
	 */
	public static ActivityRegistry getInstance() {
		return instance;
	}

	/**
	 * Adds the activity.
	 *
	 * @param activity the activity
	 */
	public void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	/**
	 * Removes the activity.
	 *
	 * @param activity the activity
	 */
	public void removeActivity(Activity activity) {
		// Removes only the first matching entry. A missing activity is ignored.
		this.activities.remove(activity);
	}

	static {
		// The instance is created eagerly when the class loads, so getInstance needs no lazy
		// creation.
		instance = new ActivityRegistry();
	}
}
