/*
 * Holds one process-wide mutable boolean that starts out false.
 */
package mobi.evdedor.hispeedbooster.core.config;

public class Flags {
    public static boolean enabled = false;
}
