/*
 * Waits, then sends empty message 4 to MainActivity's handler, reached through the host listener.
 * The message is handled on the handler's own looper, not on this thread.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Looper;

class  WhiteListTipThread extends Thread{
    WaterButtonAnimationListener host;
    WhiteListTipThread(WaterButtonAnimationListener host){
        this.host = host;
    }
    public void run(){
        Looper.prepare();
        try {
            // Message 4 goes out after 400 ms. If the sleep is interrupted, it is never sent.
            Thread.sleep(400);
            // sendEmptyMessage is safe to call from any thread; the handler queues the message for
            // its looper.
            host.mainActivity.handler.sendEmptyMessage(4);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

}
