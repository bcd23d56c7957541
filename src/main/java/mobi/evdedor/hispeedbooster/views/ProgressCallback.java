/*
 * Callback contract for reporting integer progress updates and a completion signal.
 */
package mobi.evdedor.hispeedbooster.views;

public interface ProgressCallback {
    void onProgress(final int progress );
    void onFinish();
}
