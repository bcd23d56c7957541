/*
 * Relays ad results posted as messages to the loader's listener, on the thread of the Looper this
 * handler is bound to. A what of 1 reports a loaded ad and a what of 2 reports an error, each with
 * an AdResult in obj.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.os.Handler;
import android.os.Message;

class AdHandler
  extends Handler
{
  final DualPlacementLoader loader;

  AdHandler(DualPlacementLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Any other what, or a null listener, drops the message silently. obj is only cast once a
    // listener exists.
    switch (message.what)
    {
    default: 
      return;
    case 1: 
      if (this.loader.listener != null)
      {
        AdResult loadedResult = (AdResult)message.obj;
        this.loader.listener.onAdLoaded(loadedResult.ad, loadedResult.placementId);
        return;
      }
      break;
    case 2: 
      if (this.loader.listener != null)
      {
        AdResult errorResult = (AdResult)message.obj;
        this.loader.listener.onAdError(errorResult.ad, errorResult.error, errorResult.placementId);
        return;
      }
      break;
    }
  }
}
