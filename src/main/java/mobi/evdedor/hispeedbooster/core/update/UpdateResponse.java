/*
 * Parses the server's decoded JSON reply into the fields UpdateManager uses to decide whether a
 * newer version exists, which link to offer and how long to wait before the next automatic check.
 * Parsing is tolerant: only a blank or unparseable string gives null. Each key is read in its own
 * try, so a missing or mistyped key leaves just that field at its default while the rest still
 * parse.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.net.StringUtil;

/**
 * 应答信息
 * 
 * <pre>
 * Usage:
 * <code>
 * UpdateResponse response = UpdateResponse.parse(json);
 * if (null == respone) {
 *     someting wrong.
 * }
 * </code>
 * </pre>
 */
public class UpdateResponse
{
    /**
     * 版本号
     */
    private int versionCode = -1;
    /**
     * 版本名称
     */
    private String versionName = "";
    /**
     * Apk下载时的URL
     */
    private String apkLink = "";
    /**
     * Google play的URL
     */
    private String gpLink = "";

    /**
     * 升级标题
     */
    private String title = "";
    /**
     * 升级描述
     */
    private String description = "";
    /**
     * 是否对用户进行提示
     */
    private int forceUpdate = 1;
    /**
     * 显示页面信息
     */
    private String showPage = "";
    /**
     * 是否允许从APK到Google Play
     */
    private boolean allowApkToGp = false;
    /**
     * 是否允许从Google Paly到APK
     */
    private boolean allowGpToApk = false;
    /**
     * 下次请求更新的时间间隔
     */
    private int timeInterval = 0;

    /**
     * Unlike the other strings these defaults are not blank and are not trimmed here. A reply
     * without cancelBtn therefore shows "cancel" in lowercase, and showDialog trims whatever
     * arrives.
     */
    private String cancelBtn = "cancel";
    private String okBtn = "confirm";

    public int getVersionCode()
    {
        return versionCode;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public String getApkLink()
    {
        return apkLink;
    }

    public String getGpLink()
    {
        return gpLink;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Copied unchanged into UpdateInfo.updateType, so 1 means TYPE_PROMPT and 2 means TYPE_SKIP; a
     * reply without forceUpdate keeps 1 and prompts.
     */
    public int getForceUpdate()
    {
        return forceUpdate;
    }

    public String getShowPage()
    {
        return showPage;
    }

    public boolean isAllowApkToGp()
    {
        return allowApkToGp;
    }

    public boolean isAllowGpToApk()
    {
        return allowGpToApk;
    }

    /**
     * Passed to IntervalPrefs.setUpdateReqInterval after every successful request; a reply without
     * timeInterval stores 0.
     */
    public int getTimeInterval()
    {
        return timeInterval;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCancelBtn()
    {
        return cancelBtn;
    }

    public String getOkBtn()
    {
        return okBtn;
    }

    /**
     * 解析Json格式的字符串
     * 通过此函数可以获取版本更新信息
     * 
     * @param json
     *            json格式的字符串
     * @return 解析后后的信息对象
     */
    public static UpdateResponse parse(String json)
    {
        String TAG = "UpdateResponse";

        // A blank input, such as an empty reply, returns null so that UpdateApi reports a failed
        // request.
        if (StringUtil.isBlank(json)) {
            Log.d(TAG, "json String is empty");
            return null;
        }

        UpdateResponse ret = new UpdateResponse();

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            if (Flags.enabled) {
                Log.d(TAG, "Can't parse json String: " + json);
            }
            return null;
        }

        try {
            // A missing vc keeps -1. UpdateManager then finds the server code not greater than any
            // installed code of -1 or more, and offers no update.
            ret.versionCode = jsonObj.getInt("vc");
        } catch (JSONException e) {
        }

        try {
            ret.versionName = jsonObj.getString("vn").trim();
        } catch (JSONException e) {
        }

        try {
            ret.apkLink = jsonObj.getString("apkLink").trim();
        } catch (JSONException e) {
        }

        try {
            ret.gpLink = jsonObj.getString("gpLink").trim();
        } catch (JSONException e) {
        }

        try {
            ret.title = jsonObj.getString("title").trim();
        } catch (JSONException e) {
        }

        try {
            ret.description = jsonObj.getString("description").trim();
        } catch (JSONException e) {
        }

        try {
            ret.showPage = jsonObj.getString("showPage").trim();
        } catch (JSONException e) {
        }

        try {
            ret.forceUpdate = jsonObj.getInt("forceUpdate");
        } catch (JSONException e) {
        }

        try {
            // Read from allowedApk2Gp and allowedGp2Apk, not from the field names; both stay false
            // when absent.
            ret.allowApkToGp = jsonObj.getBoolean("allowedApk2Gp");
        } catch (JSONException e) {
        }

        try {
            ret.allowGpToApk = jsonObj.getBoolean("allowedGp2Apk");
        } catch (JSONException e) {
        }

        try {
            ret.timeInterval = jsonObj.getInt("timeInterval");
        } catch (JSONException e) {
        }

        try {
            ret.cancelBtn = jsonObj.getString("cancelBtn");
        } catch (JSONException e) {
        }

        try {
            ret.okBtn = jsonObj.getString("okBtn");
        } catch (JSONException e) {
        }

        return ret;
    }
}
