/*
 * Builds a list of CleanItem objects, one for each running process that could be read.
 * getProcesses scans the numeric directories of /proc and falls back to getRunningProcesses, which
 * takes process ids from ActivityManager, when /proc cannot be listed or yields nothing. Both
 * paths skip a process whose CleanItem construction throws ProcessAccessException, and they log
 * other failures.
 */
package mobi.evdedor.hispeedbooster.clean.process;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.hispeedbooster.process.CleanItem;
import mobi.evdedor.hispeedbooster.process.ProcessAccessException;

public class ProcessManager
{
  private static boolean debug;
  
  public static void log(String message, Object... args)
  {
    // Output stays off while debug is false. The message is formatted only when arguments are
    // given, so a lone percent sign in a message without arguments is left as it is.
    if (!debug) {
      return;
    }
    if (args.length != 0) {
      message = String.format(message, args);
    }
    Log.d("ProcessManager", message);
  }
  
  // Reads processes from /proc; falls back to ActivityManager when none could be read
  public static List getProcesses(Context context)
  {
    List processes = new ArrayList();
    File[] files = new File("/proc").listFiles();
    if (files != null)
    {
      for (File file : files)
      {
        if (!file.isDirectory()) {
          continue;
        }
        int pid;
        try
        {
          // Only numeric names are pids: /proc/1234 gives 1234, while an entry such as /proc/self
          // throws here and is skipped.
          pid = Integer.parseInt(file.getName());
        }
        catch (NumberFormatException e)
        {
          continue;
        }
        try
        {
          processes.add(new CleanItem(pid));
        }
        catch (ProcessAccessException e)
        {
          // process not accessible, skip it
        }
        catch (IOException e)
        {
          Log.e("ProcessManager", "Error reading from /proc/" + pid);
        }
      }
    }
    // The fallback also runs when every entry failed or was skipped, so an unreadable /proc still
    // yields a list.
    if ((files == null) || (processes.size() == 0))
    {
      processes = getRunningProcesses(context);
    }
    return processes;
  }
  
  public static List getRunningProcesses(Context context)
  {
    List processes = new ArrayList();
    // A null context, a missing service or an empty answer returns an empty list rather than null.
    if (context != null)
    {
      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      if (activityManager != null)
      {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if ((runningProcesses != null) && (runningProcesses.size() > 0)) {
          for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
          {
            try
            {
              processes.add(new CleanItem(processInfo.pid));
            }
            catch (ProcessAccessException e)
            {
              // process not accessible, skip it
            }
            catch (Exception e)
            {
              // Unlike the /proc scan, this path catches any exception, so one bad entry does not
              // stop the loop.
              Log.e("ProcessManager", "Error reading from /proc/" + processInfo.pid);
            }
          }
        }
      }
    }
    return processes;
  }
}
