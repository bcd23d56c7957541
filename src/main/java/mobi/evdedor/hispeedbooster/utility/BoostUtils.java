/*
 * Gathers running processes, reads each one's Dalvik private dirty memory in kilobytes, and turns
 * the qualifying ones into a sorted list of AppInfo entries that a boost screen can offer for
 * killing; companion methods kill background packages directly. One exclusion set is built from
 * the home launcher, this app, a fixed list of system packages and a semicolon-separated white
 * list kept in shared preferences, and it keeps packages out of selection; the kill methods use
 * smaller sets. Memory readings are serialised into a URL-encoded string and stored in
 * preferences, so a later call with systemAlive false can reuse them instead of asking
 * ActivityManager again. Timestamps for the last clean and load, a shortcut flag, and bitmap,
 * settings-screen and vibration helpers sit alongside as static methods.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Debug;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityOneTapBoost;
import mobi.evdedor.cleaner.security.hi.speed.booster.BoostAccessibilityService;
import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.clean.process.ProcessManager;
import mobi.evdedor.hispeedbooster.process.CleanItem;
import mobi.evdedor.hispeedbooster.core.net.StoragePath;
import mobi.evdedor.hispeedbooster.support.AppInfo;

public class BoostUtils {
	
	static String TAG = "Util";
	
	/**
	 * Broadcasts the launcher's install-shortcut action with a label, an icon and a launch intent
	 * that names ActivityOneTapBoost explicitly through setComponent, so that intent does not rely
	 * on its action string to resolve. Nothing here records that the request was sent; hasShortcut
	 * only reflects markShortcutCreated.
	 */
	public static void createShortcut(Context context){
		Intent shortcut = new Intent();  
		shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT"); 
		// 设置快捷方式的标题  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.short_cut_name));  
		// 不允许重复创建  
		shortcut.putExtra("duplicate", false); 
		//设置快捷方式的图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(
				context.getResources(), R.drawable.short_cut_icon));
		// 设置关联程序
		Intent launcherIntent = new Intent(); 
		launcherIntent.setAction("com.droid.evdedor.speedbooster.shortcut");
		launcherIntent.addCategory(Intent.CATEGORY_DEFAULT);
		launcherIntent.setComponent(new ComponentName(context, ActivityOneTapBoost.class));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		// 发送广播  
		context.sendBroadcast(shortcut);
	}
	
	/**
	 * Installed-app list assigned by getWhiteListApps whenever the white list is non-empty; each
	 * such call replaces it, and no other method in this class reads it.
	 */
	private static List cachedApps = null;
	
	/**
	 * Walks ProcessManager's process list, takes a memory figure in KB for each process, and turns
	 * those at or above threshold into AppInfo entries, one per package, with the sizes of
	 * repeated packages added together. When systemAlive is false, previousMemInfo must be
	 * non-null because it is queried for every process. User and system entries are kept in
	 * separate lists, then pickRandomApps merges and sorts them.
	 */
	@SuppressWarnings("unchecked")
	public static List selectAppsForBoost(Context context,int threshold,boolean systemAlive,HashMap previousMemInfo){
		ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		List excludedPackages = BoostUtils.getExcludedPackages(context);
		List systemApps = BoostUtils.getSystemPackageNames(context);
		HashMap newMemInfo = new HashMap();
		List candidatesAll = new ArrayList();
		List candidatesForKillForSortSystem = new ArrayList();
		List candidatesForKillForSortUser = new ArrayList();
		List cleanedPackageList = new ArrayList();
		List processes = ProcessManager.getProcesses(context);
		if(processes != null){
			for(CleanItem item:(List<CleanItem>)processes){
				// Stays 0 when neither the cache nor ActivityManager yields a value, so the
				// process falls below any positive threshold.
				int dps = 0;
				int[] matchingPids = new int[1];
				matchingPids[0] = item.pid;
				// With systemAlive true the live reading is always used and the cache is ignored.
				if(systemAlive){
					Debug.MemoryInfo[] myMI = activityMgr.getProcessMemoryInfo(matchingPids);
					if(myMI != null && myMI.length > 0){
						dps = myMI[0].dalvikPrivateDirty;
					}
				}else{
					// This method keys the cache by package name, while selectProcessesForBoost
					// stores process names under the same preference, so one method's stored
					// entries only match the other's lookups where the two names coincide.
					if(previousMemInfo.containsKey(item.getPackageName())){
						try{
							// A value that is not an Integer throws ClassCastException, which is
							// swallowed; dps stays 0 and the live reading below is taken instead.
							dps = ((Integer)previousMemInfo.get(item.getPackageName())).intValue();
						}catch(Exception e){
							
						}
					}
					// A missing entry and a cached zero are treated alike: both fall back to a
					// live reading.
					if(dps == 0){
						Debug.MemoryInfo[] myMI = activityMgr.getProcessMemoryInfo(matchingPids);
						if(myMI != null && myMI.length > 0){
							dps = myMI[0].dalvikPrivateDirty;
						}
					}
				}
				// Every process is recorded here, below threshold or not, so the stored map covers
				// all processes visited so far.
				newMemInfo.put(item.getPackageName(),dps);
				// threshold is in KB, the unit of dalvikPrivateDirty; a threshold of 1024 admits
				// processes using at least 1 MB.
				if(dps >= threshold){
					String packageName = item.getPackageName();
					if(excludedPackages.contains(packageName)){
						//exclude.
					}else if(cleanedPackageList.contains(packageName)){
						// A second process of an already listed package: its KB are added to the
						// earlier entry. The stored text is parsed back to KB first, e.g. "1.5MB"
						// gives 1536, plus 600 gives 2136, which formatMemorySize shows as
						// "2.0MB".
						AppInfo exists = BoostUtils.findAppInList(candidatesAll, packageName);
						if(exists != null){
							int existedSize = 0;
							// The memory text comes from formatMemorySize and ends in either KB or
							// MB; an MB value was already cut to one decimal, so each merge can
							// drop up to about 102 KB.
							if(exists.getMemory().contains("KB")){
								existedSize = (int)Double.parseDouble(exists.getMemory().replace("KB", ""));
								existedSize+=dps;
							}else{
								existedSize = (int)(Double.parseDouble(exists.getMemory().replace("MB", ""))*1024);
								existedSize+=dps;
							}
							exists.setMemory(BoostUtils.formatMemorySize(existedSize));
						}
					}else{
						boolean isSystemApp = systemApps.contains(packageName);
						// buildAppInfo returns null for a package PackageManager does not know;
						// such a package is skipped and left out of cleanedPackageList, so a later
						// process of it is tried again.
						AppInfo info = BoostUtils.buildAppInfo(packageManager, packageName);
						if(info != null){
							info.setSystemApp(isSystemApp);
							info.setMemory(BoostUtils.formatMemorySize(dps));
							info.setScore(0);
							cleanedPackageList.add(packageName);
							candidatesAll.add(info);
							if(isSystemApp){
								candidatesForKillForSortSystem.add(info);
							}else{
								candidatesForKillForSortUser.add(info);
							}
						}
					}
					// The cache is encoded and committed after each qualifying, non-excluded
					// process, so n such processes mean n serialisations and n commits, each
					// holding every reading taken up to that point.
					if(systemAlive && !excludedPackages.contains(packageName)){
						//store cache after every check.
						String encodedMemInfo = BoostUtils.encodeObject(newMemInfo);
						if(encodedMemInfo != null && encodedMemInfo.length() > 0){
							BoostUtils.saveSystemMemInfo(context, encodedMemInfo);
						}
					}
				}
			}
		}
		return pickRandomApps(context, candidatesForKillForSortUser, candidatesForKillForSortSystem);
	}
	
	/**
	 * Same selection as selectAppsForBoost, but driven by ActivityManager's running-process list
	 * and keyed by process name. Each package hosted in a qualifying process gets an entry, and
	 * the cache is written once after the loop instead of per process.
	 */
	public static List selectProcessesForBoost(Context context,int threshold,boolean systemAlive,HashMap previousMemInfo){
		ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		List excludedPackages = BoostUtils.getExcludedPackages(context);
		List systemApps = BoostUtils.getSystemPackageNames(context);
		List candidatesForKillForSortSystem = new ArrayList();
		List candidatesForKillForSortUser = new ArrayList();
		List candidatesAll = new ArrayList();
		List cleanedPackageList = new ArrayList();
		HashMap newMemInfo = new HashMap();
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityMgr.getRunningAppProcesses();
		if(runningAppProcesses != null){
			for(ActivityManager.RunningAppProcessInfo process :runningAppProcesses){
				int importance = process.importance;
				// Importance values grow as processes become less important, so this admits
				// foreground processes and every less important one.
				if(importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					// One process can host several packages; each of them is credited with the
					// whole process's memory figure.
					String[] pkgList = process.pkgList;
					int[] matchingPids = new int[1];
					matchingPids[0] = process.pid;
					int dps = 0;
					if(systemAlive){
						Debug.MemoryInfo[] myMI = activityMgr.getProcessMemoryInfo(matchingPids);
						if(myMI != null && myMI.length > 0){
							dps = myMI[0].dalvikPrivateDirty;
						}
					}else{
						if(previousMemInfo.containsKey(process.processName)){
							try{
								dps = ((Integer)previousMemInfo.get(process.processName)).intValue();
							}catch(Exception e){
								
							}
						}
						if(dps == 0){
							Debug.MemoryInfo[] myMI = activityMgr.getProcessMemoryInfo(matchingPids);
							if(myMI != null && myMI.length > 0){
								dps = myMI[0].dalvikPrivateDirty;
							}
						}
					}
					newMemInfo.put(process.processName, dps);
					if(dps >= threshold){
						// Excluded packages are skipped one by one, so a process shared by an
						// excluded and a non-excluded package still yields an entry for the
						// latter.
						for(int x = 0;x < pkgList.length;x++){
							String packageName = pkgList[x];
							if(excludedPackages.contains(packageName)){
								//exclude;
							}else if(cleanedPackageList.contains(packageName)){
								AppInfo exists = BoostUtils.findAppInList(candidatesAll, packageName);
								if(exists != null){
									// the package's earlier size plus this process's; the process's own size
									// stays as it is for its remaining packages.
									int combined = dps;
									if(exists.getMemory().contains("KB")){
										combined += (int)Double.parseDouble(exists.getMemory().replace("KB", ""));
									}else{
										combined += (int)(Double.parseDouble(exists.getMemory().replace("MB", ""))*1024);
									}
									exists.setMemory(BoostUtils.formatMemorySize(combined));
								}
							}else{
								boolean isSystemApp = systemApps.contains(packageName);
								AppInfo info = BoostUtils.buildAppInfo(packageManager, packageName);
								if(info != null){
									info.setSystemApp(isSystemApp);
									info.setMemory(BoostUtils.formatMemorySize(dps));
									info.setScore(0);
									cleanedPackageList.add(packageName);
									candidatesAll.add(info);
									if(isSystemApp){
										candidatesForKillForSortSystem.add(info);
									}else{
										candidatesForKillForSortUser.add(info);
									}
								}
							}
						}
					}
				}
			}
			// Written only when the running-process list was non-null; a null list leaves the
			// earlier stored cache untouched.
			if(systemAlive){
				//store cache after every check.
				String encodedMemInfo = BoostUtils.encodeObject(newMemInfo);
				if(encodedMemInfo != null && encodedMemInfo.length() > 0){
					BoostUtils.saveSystemMemInfo(context, encodedMemInfo);
				}
			}
		}
		return pickRandomApps(context, candidatesForKillForSortUser, candidatesForKillForSortSystem);
	}
	
	/**
	 * Keeps every user app and appends the first N system apps in the order given. N is 3 to 6
	 * when there are more than 5 user apps, otherwise 5 to 8, capped at the system list size.
	 * Example: 4 user and 10 system apps with nextInt(4) returning 2 gives N = 7, so 11 entries go
	 * to sortApps.
	 */
	public static List pickRandomApps(Context context,List userApps,List systemApps){
		List returnedList = new ArrayList();
		returnedList.addAll(userApps);
		Random random = new Random();
		// This starting value is always overwritten by one of the two branches below.
		int numberOfSystemApps = 5;
		if(userApps.size() > 5){
			numberOfSystemApps = 3 + random.nextInt(4);
			if(numberOfSystemApps >= systemApps.size()){
				numberOfSystemApps = systemApps.size();
			}
		}else{
			numberOfSystemApps = 5 + random.nextInt(4);
			if(numberOfSystemApps >= systemApps.size()){
				numberOfSystemApps = systemApps.size();
			}
		}
		// System apps are taken from the front of the list, so which ones appear depends on the
		// order they were discovered, not on their size.
		for(int x = 0;x < numberOfSystemApps;x++){
			returnedList.add(systemApps.get(x));
		}
		return sortApps(context, returnedList);
	}
	
	/**
	 * Compares the end of the language code, so "ar" and any code ending in those two letters
	 * select the Arabic comparator.
	 */
	public static boolean isArabicLocale(Context context){
		return context.getResources().getConfiguration().locale.getLanguage().endsWith("ar");
	}
	
	/**
	 * Serialises the object with Java serialization, maps each byte to one char through ISO-8859-1
	 * so every byte value survives, then URL-encodes the text for storage as a preference string.
	 * Any failure, such as a non-serializable value inside a map, returns null; decodeMap undoes
	 * exactly these two steps.
	 */
	public static String encodeObject(Object objectInstance){
		String encodedObject = null;
		try{
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(outstream);
			out.writeObject(objectInstance);
			// ISO-8859-1 maps all 256 byte values to chars one-to-one; a multi-byte charset could
			// replace invalid sequences and corrupt the stream.
			encodedObject =  URLEncoder.encode(outstream.toString("ISO-8859-1"),"UTF-8");
			out.close();
			outstream.close();
		}catch(Exception e){
			encodedObject = null;
		}
		return encodedObject;
	}
	
	/**
	 * Reverses encodeObject: URL-decodes, turns the chars back into bytes through ISO-8859-1, and
	 * deserialises. Any exception, including a null or corrupted string or a stored object that is
	 * not a HashMap, yields a new empty map, so callers never get null.
	 */
	public static HashMap decodeMap(String mappedHashMap){
		HashMap returnedMap = new HashMap();
		try{
			String decodedString = URLDecoder.decode(mappedHashMap,"UTF-8");
			ByteArrayInputStream instream = new ByteArrayInputStream(
					 decodedString.getBytes("ISO-8859-1"));
			ObjectInputStream in = new ObjectInputStream(instream);
			returnedMap =  (HashMap)in.readObject();
			in.close();
			instream.close();
		}catch(Exception e){
			returnedMap =  new HashMap();
		}
		return returnedMap;
	}
	
	/**
	 * Kills background processes of every package in ProcessManager's list except this app, the
	 * home launcher and white-listed packages. The fixed system list from getProtectedPackages is
	 * not consulted here, and a package with several processes is asked to stop once per process.
	 */
	@SuppressWarnings("unchecked")
	public static void killBackgroundApps(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List excludedPackages = BoostUtils.getKillExcludedPackages(context);
		List processes = ProcessManager.getProcesses(context);
		for(CleanItem item:(List<CleanItem>)processes){
			String pkgName = item.processName;
			if(pkgName != null){
				// A process name such as "a.b:remote" is cut to its package part "a.b" before the
				// exclusion check.
				if(pkgName.indexOf(":") != -1){
					String processArray[] = pkgName.split(":");
					pkgName = processArray[0];
				}
				if(excludedPackages.contains(pkgName)){
					continue;
				}else{
					activityManager.killBackgroundProcesses(pkgName);
				}
			}
		}
	}
	
	/**
	 * Like killBackgroundApps, but only the home launcher is spared, so this app and white-listed
	 * packages are asked to stop too. When getHomePackage returns null, equals never matches and
	 * nothing is spared.
	 */
	@SuppressWarnings("unchecked")
	public static void killBackgroundAppsExceptHome(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String excludedPackage = BoostUtils.getHomePackage(context);
		List processes = ProcessManager.getProcesses(context);
		for(CleanItem item:(List<CleanItem>)processes){
			String pkgName = item.processName;
			if(pkgName != null){
				if(pkgName.indexOf(":") != -1){
					String processArray[] = pkgName.split(":");
					pkgName = processArray[0];
				}
				// A name beginning with ":" splits to an empty first part, e.g. ":x" gives "",
				// which is skipped here.
				if(pkgName == null || "".equals(pkgName.trim())){
					continue;
				}
				if(pkgName.equals(excludedPackage)){
					continue;
				}else{
					activityManager.killBackgroundProcesses(pkgName);
				}
			}
		}
		
	}
	
	/**
	 * Sorts the given list in place and returns the same instance; the comparator depends on
	 * isArabicLocale. A null or empty list is returned unchanged.
	 */
	private static List sortApps(Context context,List detailedInfo){
		if(detailedInfo == null || detailedInfo.isEmpty()){
			
		}else{
			if(!isArabicLocale(context)){
				Collections.sort(detailedInfo, new AppInfoComparator());
			}else{
				Collections.sort(detailedInfo,new ArabicAppInfoComparator());
			}
		}
		return detailedInfo;
	}
	
	/**
	 * Takes a size in KB. Below 1024 it prints whole KB, e.g. "800KB"; otherwise it converts to MB
	 * and truncates, without rounding, to one decimal, e.g. 1800 gives 1.7578, then 17, then
	 * "1.7MB".
	 */
	private static String formatMemorySize(int size){
		StringBuffer resultBuffer = new StringBuffer();
		if(size >= 1024){
			float sizeInMb = (float)size/1024f;
			sizeInMb = (float)((float)((int)(sizeInMb*10))/10.0);
			resultBuffer.append(String.valueOf(sizeInMb)).append("MB");
		}else{
			resultBuffer.append(String.valueOf(size)).append("KB");
		}
		return resultBuffer.toString();
	}
	
	/**
	 * Returns an AppInfo holding only the package name and its label, or null when the package is
	 * not installed; system flag, memory and score are set by the callers.
	 */
	@TargetApi(9)
	public static AppInfo buildAppInfo(PackageManager pm,String packageName){
		AppInfo appInfo = null;
		try{
			appInfo = new AppInfo();
			ApplicationInfo app = pm.getPackageInfo(
					packageName, 0).applicationInfo;
			String label     = pm.getApplicationLabel(app).toString();
			appInfo.setPackageName(packageName);
			appInfo.setName(label);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			appInfo = null;
		}
		return appInfo;
	}
	//android.settings.ACCESSIBILITY_SETTINGS
	
	public static void openAccessibilitySettings(Context context){
		// context must be an Activity or the cast throws; request code 99 is delivered to that
		// Activity's onActivityResult when settings returns.
		Intent accessibilitySettings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		((Activity)context).startActivityForResult(accessibilitySettings,99);
	}
	
	/**
	 * Opens the system details screen for one package so the user can stop it there; context must
	 * be an Activity. If no activity handles the intent, a broadcast with a fixed pname extra is
	 * sent instead.
	 */
	public static void openAppDetails(Context context,String packageName){
		Intent settingIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		// NO_HISTORY keeps the details screen out of the back stack once the user leaves it.
		settingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		settingIntent.setData(Uri.parse("package:"+packageName));
		try{
			((Activity)context).startActivityForResult(settingIntent,99);
		}catch(ActivityNotFoundException e){
			Intent killedIntent = new Intent("mobi.evdedor.hispeedbooster.appkilled");
			killedIntent.putExtra("pname", "mobi.evdedor.hispeedbooster.onekilled");
			context.sendBroadcast(killedIntent);
			return;
		}
	}
	
	/**
	 * Reports whether BoostAccessibilityService of this package is on. It first checks enabled
	 * services with generic feedback, matching package and canonical class name, then falls back
	 * to the secure setting that lists enabled services.
	 */
	public static boolean isAccessibilityServiceEnabled(Context context) {
	    final AccessibilityManager accessibilityManager = (AccessibilityManager) context
	            .getSystemService(Context.ACCESSIBILITY_SERVICE);

	    List<AccessibilityServiceInfo> runningServices = new ArrayList();
	    try{
	    	// A NullPointerException from the manager is swallowed, leaving the empty list so the
	    	// secure-setting check still runs.
	    	runningServices = accessibilityManager
	            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
	    }catch(java.lang.NullPointerException e){
	    	
	    }
	    String packageName  = context.getPackageName();
	    String serviceCanon = BoostAccessibilityService.class.getCanonicalName();
	    for (AccessibilityServiceInfo info : runningServices) {
	        ResolveInfo rInfo = info.getResolveInfo();
	        if (rInfo != null && packageName.equals(rInfo.serviceInfo.packageName) &&
	                serviceCanon.equals(rInfo.serviceInfo.name)) {
	            return true;
	        }
	    }
	    // The secure setting holds colon-separated "package/class" entries; each is compared
	    // case-insensitively with this full "package/canonical class" form.
	    final String serviceString = packageName + "/" + serviceCanon;
	    final String enabledServices = 
	            Settings.Secure.getString(context.getContentResolver(),
	            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
	    // null means no accessibility service is enabled on the device.
	    if (enabledServices == null) {
	        return false;
	    }
	    final TextUtils.SimpleStringSplitter splitter = 
	            new TextUtils.SimpleStringSplitter(':');
	    splitter.setString(enabledServices);
	    while (splitter.hasNext()) {
	        final String componentName = splitter.next();
	        if (componentName.equalsIgnoreCase(serviceString)) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Removes only the first AppInfo whose trimmed package name matches; elements must be AppInfo
	 * or the cast throws. Stopping after one removal keeps the index loop valid after the list
	 * shrinks.
	 */
	public static void removeAppFromList(List list,String packageName){
		if(list == null || list.size() == 0 || packageName == null){
			return;
		}
		int size = list.size();
		for(int x = 0;x < size;x++){
			AppInfo info = (AppInfo)list.get(x);
			if(info.getPackageName().trim().equals(packageName.trim())){
				list.remove(x);
				break;
			}
		}
	}
	
	/**
	 * Lists installed apps as AppInfo with label, package name and system flag. Synchronising on
	 * context serialises concurrent calls that pass the same Context object. When PackageManager
	 * throws a RuntimeException or returns nothing, the pm shell fallback is used instead.
	 */
	public static List getInstalledApps(Context context){
		List applications = new ArrayList();
		synchronized(context){
			final PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> packages = new ArrayList();
			try{
				packages = pm.getInstalledApplications(0);
			}catch(RuntimeException e){
				
			}
			if(packages == null || packages.isEmpty()){
				//fall back to the pm command, slow, but work.
				List<PackageInfo> pmPackages = listPackagesFromPm(context);
				if(pmPackages != null){
					for(PackageInfo info:pmPackages){
						AppInfo application = new AppInfo();
						application.setPackageName(info.packageName);
						if(info.applicationInfo != null){
							application.setName(info.applicationInfo.loadLabel(pm).toString());
							// FLAG_SYSTEM set means a system app; clear means a user app.
							if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){ 
								application.setSystemApp(false);
							}else{
								application.setSystemApp(true);
							}
						}else{
							application.setName(info.packageName);
							application.setSystemApp(false);
						}
						applications.add(application);
					}
				}
				return applications;
			}
			for(ApplicationInfo info:packages){
				AppInfo application = new AppInfo();
				application.setName(info.loadLabel(pm).toString());
				application.setPackageName(info.packageName);
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0){ 
					application.setSystemApp(false);
				}else{
					application.setSystemApp(true);
				}
				applications.add(application);
			}
		}
		return applications;
	}
	
	/**
	 * Runs "pm list packages" and resolves each listed name through PackageManager; names it
	 * cannot resolve are skipped. Returns null only when the runtime or process is null, and a
	 * partial list if reading fails with an IOException.
	 */
	public static List listPackagesFromPm(Context context){
		List<PackageInfo> list = new ArrayList<PackageInfo>();
        BufferedReader reader = null;
        PackageManager pm     = context.getPackageManager();
        try {
            Process process = null;
            Runtime runtime = Runtime.getRuntime();
            if (runtime != null) {
                process = runtime.exec("pm list packages");
                if (process != null) {
                    reader = new BufferedReader(new InputStreamReader(
                            process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines look like "package:name"; the text after the first colon is kept,
                        // and a line without a colon is kept whole because indexOf returns -1.
                        String pkgName = line.substring(line.indexOf(':') + 1);
                        try {
							PackageInfo info = pm.getPackageInfo(pkgName, 0);
							list.add(info);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
                    }
                    try {
                        // Waits for the command to exit after its output is fully read.
                        process.waitFor();
                    } catch (InterruptedException e) {
                       e.printStackTrace();
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
	
	/**
	 * Builds the full installed-app list on every call, so each selection pass enumerates all
	 * packages once through this method.
	 */
	public static List getSystemPackageNames(Context context){
		List systemPackages = new ArrayList();
		List allApps = BoostUtils.getInstalledApps(context);
		for(Object curApp:allApps){
			if(((AppInfo)curApp).isSystemApp()){
				systemPackages.add(((AppInfo)curApp).getPackageName());	
			}
		}
		return systemPackages;
	}
	
	/**
	 * Installed apps minus white-listed packages; each white-list entry removes at most one match,
	 * and the break keeps the index loop valid after removal.
	 */
	public static List getAppsExcludingWhiteList(Context context){
		List installedApps = BoostUtils.getInstalledApps(context);
		String[] whiteListStringArray = BoostUtils.getWhiteListPackages(context);
		if(whiteListStringArray != null){
			for(int x = 0;x < whiteListStringArray.length;x++){
				String curPName = whiteListStringArray[x];
				//check if we have it.
				for(int y = 0;y < installedApps.size();y++){
					AppInfo curInfo = (AppInfo)installedApps.get(y);
					if(curInfo.getPackageName().equals(curPName)){
						installedApps.remove(y);
						break;
					}
				}
			}
			return installedApps;
		}else{
			return installedApps;
		}
	}
	
	/**
	 * Returns null when the stored string is empty or only whitespace; otherwise splits on ";",
	 * e.g. "a;b" gives ["a","b"], and split drops trailing empty parts.
	 */
	public static String[] getWhiteListPackages(Context context){
		SharedPreferences sp = context.getSharedPreferences("sp_white_list",
				Context.MODE_PRIVATE);
		String allPackages = sp.getString("sp_field_packages", "");
		if("".equals(allPackages) || "".equals(allPackages.trim())){
			return null;
		}
		String[] packagesArray = allPackages.split(";");
		return packagesArray;
	}
	
	/**
	 * Replaces the whole stored list with the given semicolon-separated string; commit writes
	 * synchronously.
	 */
	public static void saveWhiteList(Context context,String packageName){
		SharedPreferences sp = context.getSharedPreferences("sp_white_list",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sp_field_packages", packageName);
		editor.commit();
	}
	
	/**
	 * Returns AppInfo entries in white-list order; names no longer installed are left out.
	 */
	public static List getWhiteListApps(Context context){
		List whiteListApps = new ArrayList();
		String[] whiteListStringArray = BoostUtils.getWhiteListPackages(context);
		if(whiteListStringArray != null){
			//get appinfo.
			cachedApps = BoostUtils.getInstalledApps(context);
			for(int x = 0;x < whiteListStringArray.length;x++){
				String curPName = whiteListStringArray[x];
				//check if we have it.
				for(int y = 0;y < cachedApps.size();y++){
					AppInfo curInfo = (AppInfo)cachedApps.get(y);
					if(curPName.equals(curInfo.getPackageName())){
						whiteListApps.add(curInfo);
						break;
					}
				}
			}
			return whiteListApps;
		}else{
			return whiteListApps;
		}
	}
	
	/**
	 * Appends without a duplicate check, so adding one name twice stores it twice;
	 * removeFromWhiteList drops every copy.
	 */
	public static void addToWhiteList(Context context,String packageName){
		if(packageName == null || "".equals(packageName.trim())){
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("sp_white_list",
				Context.MODE_PRIVATE);
		String previousPackages = sp.getString("sp_field_packages", "");
		StringBuffer bufferedForWhiteList = new StringBuffer();
		if(!"".equals(previousPackages)){
			bufferedForWhiteList.append(previousPackages).append(";").append(packageName);
		}else{
			bufferedForWhiteList.append(packageName);
		}
		BoostUtils.saveWhiteList(context, bufferedForWhiteList.toString());
	}
	
	/**
	 * Rebuilds the list without any entry equal to packageName: ["a","b","c"] minus "b" becomes
	 * ";a;c", then "a;c" after the leading ";" is cut. Removing the last entry, or calling with no
	 * list stored, saves "", which getWhiteListPackages reads as null.
	 */
	public static void removeFromWhiteList(Context context,String packageName){
		if(packageName == null || "".equals(packageName.trim())){
			return;
		}
		String[] previousPackages = BoostUtils.getWhiteListPackages(context);
		String finalWhiteList = "";
		if(previousPackages != null){
			int size = previousPackages.length;
			//go find our package.
			for(int x = 0;x < size;x++){
				if(packageName.equals(previousPackages[x])){
					continue;
				}else{
					finalWhiteList += ";" + previousPackages[x];
				}
			}
		}
		BoostUtils.saveWhiteList(context, finalWhiteList.startsWith(";") ? finalWhiteList.substring(1):finalWhiteList);
	}
	
	/**
	 * Returns the first AppInfo whose trimmed package name equals the trimmed argument, or null
	 * for a null or empty list, a null name or no match.
	 */
	public static AppInfo findAppInList(List list,String packageName){
		if(list == null || list.size() == 0 || packageName == null){
			return null;
		}
		int size = list.size();
		for(int x = 0;x < size;x++){
			AppInfo info = (AppInfo)list.get(x);
			if(packageName.trim().equals(info.getPackageName().trim())){
				return info;
			}
		}
		return null;
	} 
	
	/** 取得默认的系统桌面信息 */
    public static String getHomePackage(Context context) {
		// Resolves the default HOME activity. When no default launcher is chosen, the result
		// belongs to the "android" package, which is treated as no home package, and null is
		// returned.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		PackageManager packageManager = context.getPackageManager();
		ResolveInfo info = packageManager.resolveActivity(intent, 0);
		if (info != null && info.activityInfo != null
				&& !info.activityInfo.packageName.equals("android")) {
			return info.activityInfo.packageName;
		} else {
			return null;
		}
	}
    
    /**
     * Returns a new mutable list on each call: this app, the home launcher (possibly null) and a
     * fixed set of system and telephony packages that selection must never offer.
     */
    public static List getProtectedPackages(Context context){
		List list = getSelfAndHomePackages(context);
		list.add("android");
		//system
		list.add("com.android.systemui");
		list.add("com.android.settings");
		//phone, we must not killed.
		list.add("com.android.mms");
		list.add("com.android.phone");
		list.add("com.android.providers.telephony");
		list.add("com.android.server.telecom");
		list.add("com.android.dialer");
		//another system app.
		list.add("com.android.stk");
		list.add("com.google.android.gms");
		list.add("com.android.defcontainer");
		list.add("com.android.providers.settings");
		return list;
	}
	
	/**
	 * The home entry can be null when getHomePackage finds none; contains checks with real package
	 * names are unaffected by it.
	 */
	public static List getSelfAndHomePackages(Context context){
		List list = new ArrayList();
		list.add(BoostUtils.getHomePackage(context));
		list.add(context.getPackageName());
		return list;
	}
	
	/**
	 * Full exclusion set used by both selection methods: protected packages plus the white list,
	 * duplicates allowed.
	 */
	public static List getExcludedPackages(Context context){
		List excludePackages = BoostUtils.getProtectedPackages(context);
		String[] whiteListStringArray = BoostUtils.getWhiteListPackages(context);
		if(whiteListStringArray != null){
			for(int x = 0;x < whiteListStringArray.length;x++){
				excludePackages.add(whiteListStringArray[x]);
			}
			return excludePackages;
		}else{
			return excludePackages;
		}
	}
	
	/**
	 * Smaller set used by killBackgroundApps: only this app, the home launcher and the white list,
	 * without the fixed system packages.
	 */
	public static List getKillExcludedPackages(Context context){
		List excludePackages = BoostUtils.getSelfAndHomePackages(context);
		String[] whiteListStringArray = BoostUtils.getWhiteListPackages(context);
		if(whiteListStringArray != null){
			for(int x = 0;x < whiteListStringArray.length;x++){
				excludePackages.add(whiteListStringArray[x]);
			}
			return excludePackages;
		}else{
			return excludePackages;
		}
	}
	
	/**
	 * Returns 0 when no clean time was ever saved, so isCleanDue is true on first use.
	 */
	public static long getCleanTime(Context context){
		return context.getSharedPreferences("sp_event_time",Context.MODE_PRIVATE).getLong("sp_field_clean_time", 0);
	}
	
	public static long getLoadTime(Context context){
		return context.getSharedPreferences("sp_event_time",Context.MODE_PRIVATE).getLong("sp_field_load_time", 0);
	}
	
	/**
	 * Stores the current wall-clock time; isCleanDue measures from this value.
	 */
	public static void saveCleanTime(Context context){
		long cleanTime = System.currentTimeMillis();
		SharedPreferences sp = context.getSharedPreferences("sp_event_time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("sp_field_clean_time", cleanTime);
		editor.commit();
	}
	
	/**
	 * Stores the current wall-clock time; isLoadDue measures from this value.
	 */
	public static void saveLoadTime(Context context){
		
		long loadTime = System.currentTimeMillis();
		SharedPreferences sp = context.getSharedPreferences("sp_event_time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("sp_field_load_time", loadTime);
		editor.commit();
	}
	
	/**
	 * Sets the flag hasShortcut reads; createShortcut does not set it itself.
	 */
	public static void markShortcutCreated(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ShotCut",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("HasShotCut", true);
		editor.commit();
	}

	public static boolean hasShortcut(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ShotCut",
				Context.MODE_PRIVATE);
		return sp.getBoolean("HasShotCut", false);
	}
	
	/**
	 * Overwrites the single stored memory cache with the string produced by encodeObject.
	 */
	public static void saveSystemMemInfo(Context context,String encodedMemInfo){
		SharedPreferences sp = context.getSharedPreferences("SystemMem",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("SystemMem", encodedMemInfo);
		editor.commit();
	}
	
	/**
	 * Returns null when nothing was saved; passed to decodeMap, that yields an empty map.
	 */
	public static String getSavedSystemMemInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences("SystemMem",
				Context.MODE_PRIVATE);
		return sp.getString("SystemMem", null);
	}
	
	/**
	 * Due when more than 50,000 ms (50 seconds) have passed since the saved clean time. A clock
	 * set back before that time gives a negative gap and returns false.
	 */
	public static boolean isCleanDue(Context context){
		{
			long lastCleanTime = BoostUtils.getCleanTime(context);
			long time = System.currentTimeMillis() - lastCleanTime;
			if(time > 50000){
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Same check as isCleanDue with 480,000 ms, that is 8 minutes, measured from the saved load
	 * time.
	 */
	public static boolean isLoadDue(Context context){
		{
			long lastLoadTime = BoostUtils.getLoadTime(context);
			long time = System.currentTimeMillis() - lastLoadTime;
			if(time > 480000){
				return true;
			}
			return false;
		}
	}
	
    /**
     * 通过url下载bitmap
     */
    public static Bitmap downloadBitmap(Context context,String urlStr){
    	// Returns null when the connection is null, the stream is not a decodable image, or an
    	// IOException or OutOfMemoryError occurs; the last two are passed to ErrorReporter. The
    	// finally block closes the stream on every path, including the early return.
    	Bitmap result = null;
        java.io.InputStream inputStream = null;
        try {
        	URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            if(conn == null)
            	return result;
            conn.connect();
            inputStream = conn.getInputStream();
            result = BitmapFactory.decodeStream(inputStream);
            return result;
        } catch (IOException e) {
        	ErrorReporter.reportException(context, e, "Place_Util_GetBitmapFromUrl", "Exception_EventId_IOException");
        } catch (OutOfMemoryError e) {
        	ErrorReporter.reportOutOfMemory(context, e, "Place_Util_GetBitmapFromUrl", "Exception_EventId_OutOfMemoryError");
        } finally{
        	try {
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return result;
    }
    
    /**
     * PNG is lossless, so the quality argument 100 has no effect; returns null for a null bitmap
     * or when memory runs out during compression.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap){
    	byte[] result = null;
    	if(bitmap==null)
    		return result;
    	ByteArrayOutputStream outputStream = null;
    	try{
    		outputStream = new ByteArrayOutputStream();
    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    		result = outputStream.toByteArray();
    	}catch(OutOfMemoryError e){
    		
    	}finally{
    		if(outputStream!=null){
    			try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
    	return result;
    }
    
    /**
     * Returns null for null or empty input, data that is not a decodable image, or an
     * OutOfMemoryError while decoding.
     */
    public static Bitmap bytesToBitmap(byte[] bytes){
    	Bitmap result = null;
    	if(bytes==null || bytes.length==0)
    		return result;
    	try{
    		result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    	}catch(OutOfMemoryError e){
    		
    	}
		return result;
    }
    
    /**
     * Joins the cache directory and file name with exactly one "/" between them; a missing path or
     * file, or a directory, is left alone.
     */
    public static void deleteCachedFile(Context context,String fileName) {
		String cachePath = StoragePath.getPath(context);
		if (cachePath == null)
			return;
		// 确保cachePath是以"/"结尾
		if (!cachePath.endsWith("/")) {
			cachePath = cachePath + "/";
		}
		String path = cachePath + fileName;
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			file.delete();
		}
	}
    
    /**
     * Detaches the drawable and its callback but leaves the bitmap unrecycled, unlike
     * recycleImageView. The view's drawable must be a BitmapDrawable or the cast throws.
     */
    public static void clearImageView(ImageView imageView){
    	if(imageView==null)
    		return;
    	BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
    	if(bd!=null){
	    	Bitmap bitmap = bd.getBitmap();
	    	imageView.setImageDrawable(null);
	    	bd.setCallback(null);
	    	if(bitmap!=null && !bitmap.isRecycled()){
	    	}
    	}
    }
    
    /**
     * Detaches and recycles the bitmap; after this the bitmap must not be drawn by any other view.
     * The drawable must be a BitmapDrawable or the cast throws.
     */
    public static void recycleImageView(ImageView imageView){
    	if(imageView==null)
    		return;
    	BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
    	if(bd!=null){
	    	Bitmap bitmap = bd.getBitmap();
	    	imageView.setImageDrawable(null);
	    	bd.setCallback(null);
	    	if(bitmap!=null && !bitmap.isRecycled()){
	    		bitmap.recycle();
	    	}
    	}
    }
	
	/**
	 * The pattern alternates wait and vibrate durations in milliseconds, starting with a wait;
	 * repeat index -1 plays it once.
	 */
	public static void vibrate(Context context,long[] pattern){
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);//震动
		vibrator.vibrate(pattern,-1);//震动
	}
}
