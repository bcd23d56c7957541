/*
 * Mutable record for one process. The constructor fills name, pid and uid; isSystem, icon, label
 * and memoryBytes start at false, null, null and 0 until assigned.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.graphics.drawable.Drawable;

/**
 * One running process found by RunningProcessTask.
 */
public class ProcessEntry {
    public String processName;
    public int pid;
    public int uid;
    public boolean isSystem;
    public Drawable icon;
    public String label;
    public long memoryBytes;

    public ProcessEntry(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
