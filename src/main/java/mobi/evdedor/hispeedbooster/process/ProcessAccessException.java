/*
 * Checked exception whose message carries only the pid, so a caller that lists processes can skip
 * this one and go on with the next.
 */
package mobi.evdedor.hispeedbooster.process;

/**
 * Thrown for a process that does not belong to an app, or whose /proc files cannot be read.
 */
public class ProcessAccessException extends Exception {

    public ProcessAccessException(int pid) {
        super(String.format("process %d does not belong to any application", pid));
    }
}
