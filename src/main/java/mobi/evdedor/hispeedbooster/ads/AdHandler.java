package mobi.evdedor.hispeedbooster.ads;

import android.os.Handler;
import android.os.Message;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Delivers ad load results to the loader's listener on this handler's thread. For codes 1 and 2,
 * message.obj must be an AdResult.
 */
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
    switch (message.what)
    {
    default: 
      return;
    // Results are dropped, not queued, when no listener is set.
    case 1: 
      if (this.loader.listener != null)
      {
        AdResult loadedResult = (AdResult)message.obj;
        String placementId = loadedResult.placementId;
        this.loader.listener.onAdLoaded(loadedResult.ad, placementId);
        return;
      }
      break;
    case 2: 
      if (this.loader.listener != null)
      {
        AdResult errorResult = (AdResult)message.obj;
        NativeAd nativeAd = errorResult.ad;
        AdError adError = errorResult.error;
        String placementId = errorResult.placementId;
        this.loader.listener.onAdError(nativeAd, adError, placementId);
        return;
      }
      break;
    }
  }
}
