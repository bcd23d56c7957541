/*
 * Collects app and device details once into a cached instance for the whole process and serializes
 * them as the JSON body of the update request. getInstance fills every field from DeviceInfo on
 * the first call only, so later calls return the same values, including networkFlag and
 * playStoreFlag, even after the device state changes. UpdateManager reads versionCode to compare
 * against the server's, and uses the two flags to choose between APK and store links.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONStringer;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;

/**
 * 检查更新请求内容
 * <pre>
 * Usage:
 * UpdateRequest request = UpdateRequest.getInstance(mContext);
 * String json = request.toJson();
 * </pre>
 */
public class UpdateRequest
{
    private int versionCode;
    private String versionName;
    private String deviceId;
    private String channel;
    private int sdkVersion;
    private String region;
    private String language;
    private String country;
    private String reserved;
    private String extraInfo;
    private int networkFlag;
    private int playStoreFlag;

    /**
     * Created lazily under the class lock in getInstance and not replaced afterwards in this
     * class.
     */
    private static UpdateRequest instance = null;

    private UpdateRequest()
    {
    }

    /**
     * 获取UpdateRequest实例
     * 
     * @param context
     *            上下文
     * @return UpdateRequest实例对象
     */
    public static synchronized UpdateRequest getInstance(Context context)
    {
        if (instance == null) {
            instance = new UpdateRequest();

            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

            instance.versionCode = deviceInfo.getVersionCode();
            instance.versionName = deviceInfo.getVersionName();
            instance.deviceId = deviceInfo.getDeviceId();
            instance.channel = deviceInfo.getChannel(context);
            instance.sdkVersion = deviceInfo.getSdkVersion();
            // 1 when DeviceInfo reported a connection at creation, otherwise 0; UpdateManager
            // takes its APK-first branch when this is 0.
            instance.networkFlag = deviceInfo.isNetworkConnected() ? 1 : 0;
            instance.region = deviceInfo.getRegion();
            instance.language = deviceInfo.getLanguage();
            instance.country = deviceInfo.getCountry();
            instance.reserved = "";
            instance.extraInfo = deviceInfo.getExtraInfo();
            // 1 when the Play Store is installed; any value above 0 lets UpdateManager choose the
            // store link.
            instance.playStoreFlag = deviceInfo.isPlayStoreInstalled() ? 1 : 0;
        }
        return instance;
    }

    /**
     * 获取本地的版本号
     * 
     * @return int 版本号
     */
    public int getVersionCode()
    {
        return versionCode;
    }

    /**
     * 获取网络连接状态
     * 
     * @return int 网络连接状态
     */
    public int getNetworkFlag()
    {
        return networkFlag;
    }

    /**
     * 获取是否允许打开GP
     * 
     * @return int 是否允许打开GP
     */
    public int getPlayStoreFlag()
    {
        return playStoreFlag;
    }

    /**
     * 把请求信息转化成Json格式
     * 
     * @return String json格式的字符串
     */
    public String toJson()
    {
        JSONStringer json = new JSONStringer();
        try {
            json.object();

            // Keys are short codes in field order: u1 versionCode, u2 versionName, u3 deviceId, u4
            // channel, u5 sdkVersion, u6 networkFlag, u7 region, u8 language, u9 country, u10
            // reserved (always empty), u11 extraInfo, u12 playStoreFlag.
            json.key("u1").value(versionCode);
            json.key("u2").value(versionName);
            json.key("u3").value(deviceId);
            json.key("u4").value(channel);
            json.key("u5").value(sdkVersion);
            json.key("u6").value(networkFlag);
            json.key("u7").value(region);
            json.key("u8").value(language);
            json.key("u9").value(country);
            json.key("u10").value(reserved);
            json.key("u11").value(extraInfo);
            json.key("u12").value(playStoreFlag);

            json.endObject();
        } catch (JSONException e) {
            // The JSONException is only printed when Flags.enabled, and toString is still returned
            // afterwards.
            if (Flags.enabled) {
                e.printStackTrace();
            }

        }

        return json.toString();
    }

}
