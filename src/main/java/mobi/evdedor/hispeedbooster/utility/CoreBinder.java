/*
 * Binder returned to bound clients so they can get the service object itself through getService.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.os.Binder;

public class CoreBinder extends Binder {
    final CoreService service;

    public CoreBinder(CoreService service) {
        this.service = service;
    }

    public CoreService getService() {
        return service;
    }

}
