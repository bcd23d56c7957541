/*
 * Runnable that stops the service held by its CleanupNotifier owner when it runs.
 */
package mobi.evdedor.hispeedbooster.utility;

class StopServiceRunnable implements Runnable {
    final CleanupNotifier owner;

    StopServiceRunnable(CleanupNotifier owner) {
        this.owner = owner;
    }

    public void run() {
        owner.service.stopSelf();
    }
}
