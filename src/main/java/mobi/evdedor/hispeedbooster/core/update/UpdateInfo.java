/*
 * Holds the update data that the dialog shows and that the confirm path uses.
 * UpdateManager.buildInfo fills every field from an UpdateResponse.
 */
package mobi.evdedor.hispeedbooster.core.update;

/**
 * 升级信息
 */
public class UpdateInfo
{
    /**
     * 弹窗提示
     */
    public final int TYPE_PROMPT = 1;
    /**
     * 不提示
     */
    public final int TYPE_SKIP = 2;

    /**
     * True when url is the Play Store link and the store should be opened; false when url is an
     * APK link for ApkDownloader.
     */
    public boolean openStore = false;
    /**
     * 链接地址
     */
    public String url = "";
    /**
     * 是否提示升级框
     */
    public int updateType = TYPE_SKIP;
    /**
     * 升级标题
     */
    public String title = "";
    /**
     * 升级描述
     */
    public String description = "";
    /**
     * 新版本名称
     */
    public String versionName = "";
    /**
     * 新版本号
     */
    public int versionCode = -1;
    /**
     * 显示页面信息
     */
    public String showPage = "";
    /**
     * 取消按键的文字
     */
    public String cancelLabel = "";
    /**
     * 确认按键的文字
     */
    public String confirmLabel = "";
}
