/*
 * Coordinates update checks. startAutoCheck and startManualCheck each spawn a thread that calls
 * checkUpdate or checkUpdateManually and stores the result in updateInfo; when its type is prompt,
 * that thread starts another that calls showDialog. Both checks fetch an UpdateResponse through
 * UpdateApi and record the request time and next interval in IntervalPrefs. They return null
 * unless the server's versionCode is higher than the installed one, and otherwise pick an APK or
 * Play Store link from the request's network and Play Store flags. The dialog's confirm button
 * later reads updateInfo again to act on the chosen link.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.core.net.RequestUrls;
import mobi.evdedor.hispeedbooster.core.net.StringUtil;
import mobi.evdedor.hispeedbooster.utility.CustomDialog;
import mobi.evdedor.hispeedbooster.utility.DialogBuilder;
import mobi.evdedor.hispeedbooster.views.ToastUtils;

/**
 * <pre>
 * 更新管理器，具体使用方法如下：
 *  查询更新：
 *  new UpdateManager(context).startAutoCheck();
 *  
 * </pre>
 */
public class UpdateManager
{
    /**
     * 上下文
     */
    Context context;
    /**
     * Resolved once in the constructor from RequestUrls and reused for every request made by this
     * manager.
     */
    private List updateUrls;

    /**
     * Shared across threads: the checker thread writes it, then showDialog and OpenStoreThread
     * read it. showDialog needs it non-null, which holds because the checker threads only start a
     * dialog after a non-null result.
     */
    UpdateInfo updateInfo = null;
    /**
     * Set to true by the checker threads once their check finishes, whatever the outcome.
     */
    public boolean checkDone = false;
    private String tag = getClass().getName();

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public UpdateManager(Context context)
    {
        this.context = context;
        this.updateUrls = RequestUrls.getUpdateUrls(context);
    }

    /**
     * Copies the response's display fields into a new UpdateInfo. downloadApk picks the link: true
     * stores apkLink with openStore false, and false stores gpLink with openStore true. For
     * example, buildInfo(r, false) yields an info that makes OpenStoreThread open the store page.
     */
    private UpdateInfo buildInfo(UpdateResponse response, boolean downloadApk)
    {
        UpdateInfo info = new UpdateInfo();
        info.title = response.getTitle();
        info.description = response.getDescription();
        info.updateType = response.getForceUpdate();
        info.versionCode = response.getVersionCode();
        info.versionName = response.getVersionName();
        info.showPage = response.getShowPage();
        info.cancelLabel = response.getCancelBtn();
        info.confirmLabel = response.getOkBtn();
        if (downloadApk) {
            info.openStore = false;
            info.url = response.getApkLink();
        } else {
            info.openStore = true;
            info.url = response.getGpLink();
        }
        return info;
    }

    /**
     * 自动检测是否有版本更新，有新版本时返回更新信息
     * <ul>
     * <li>1、只有连接到网络后才能检测更新。</li>
     * <li>2、只有满足请求时间间隔才能检测更新。</li>
     * </ul>
     * 
     */
    public UpdateInfo checkUpdate()
    {
        UpdateInfo info = null;
        // 1、只有连接到网络后才能检测更新。
        if (NetworkTypeUtil.getNetworkType(context) == 0) {
            return info;
        }
        // 2、只有满足请求时间间隔才能检测更新。
        if (!IntervalPrefs.isUpdateDue(context)) {
            return info;
        }

        UpdateRequest request = UpdateRequest.getInstance(context);
        UpdateResponse response = UpdateApi.fetchUpdate(updateUrls, request);

        // The request time is recorded as soon as the fetch returns, even on failure, so a failed
        // request still waits out an interval before the next automatic check.
        IntervalPrefs.markUpdateRequested(context);

        // 请求失败时使用默认时间间隔
        if (response == null) {
            // On failure the interval falls back to a fixed 10800 instead of a server value;
            // because of the markUpdateRequested call above, this interval is counted from now.
            IntervalPrefs.setUpdateReqInterval(context, 10800);
            return info;
        }
        // 设置请求时间间隔
        IntervalPrefs.setUpdateReqInterval(context, response.getTimeInterval());

        // An equal or lower server versionCode means no update. For example, installed 12 and
        // server 12 returns null.
        if (response.getVersionCode() <= request.getVersionCode()) {
            return info;
        }

        int networkFlag = request.getNetworkFlag();
        int playStoreFlag = request.getPlayStoreFlag();
        // When networkFlag is 0, the APK link wins. The store link is used only if apkLink is
        // blank, playStoreFlag is above 0, the server allows APK to GP and gpLink is non-blank;
        // otherwise the method falls through to null.
        if (networkFlag == 0) {
            if (!StringUtil.isBlank(response.getApkLink())) {
                info = buildInfo(response, true);
                return info;
            }

            // 1 是否可以查看GP
            // 2 response中是否允许GP
            // 3 response中 GP的Link
            if (playStoreFlag > 0 && response.isAllowApkToGp()
                    && !StringUtil.isBlank(response.getGpLink())) {
                info = buildInfo(response, false);
                return info;
            }
        } else {
            // gp优先 goole play
            if (!StringUtil.isBlank(response.getGpLink())) {
                if (playStoreFlag > 0) {
                    info = buildInfo(response, false);
                    return info;
                }
                if (!StringUtil.isBlank(response.getApkLink())) {
                    info = buildInfo(response, true);
                    return info;
                }
            } else {

                // 检查是否允许gp2apk
                if (response.isAllowGpToApk()
                        && !StringUtil.isBlank(response.getApkLink())) {
                    info = buildInfo(response, true);
                    return info;
                }
            }
        }
        return info;
    }

    /**
     * 手动检测是否有版本更新，有新版本时返回更新信息，否则用Toast提示。
     * <ul>
     * <li>1、只有连接到网络后才能检测更新。</li>
     * </ul>
     */
    public UpdateInfo checkUpdateManually()
    {
        // Uses the same link choice as checkUpdate but skips the isUpdateDue interval test. It
        // shows a Toast for every null outcome: no network, a failed request, no newer version, or
        // no usable link.
        UpdateInfo info = null;
        // 1、只有连接到网络后才能检测更新。
        if (NetworkTypeUtil.getNetworkType(context) == 0) {
            ToastUtils.makeText(context, R.string.network_not_available,
                    Toast.LENGTH_LONG).show();
            return info;
        }

        // 获取更新信息。
        UpdateRequest request = UpdateRequest.getInstance(context);
        UpdateResponse response = UpdateApi.fetchUpdate(updateUrls, request);

        // Recording the request time here also delays the next automatic check.
        IntervalPrefs.markUpdateRequested(context);

        // Unlike checkUpdate, a failed manual request leaves the stored interval unchanged.
        if (response == null) {
            // 服务器忙，稍后再试！
            ToastUtils.makeText(context, R.string.server_is_busy,
                    Toast.LENGTH_LONG).show();
            return info;
        }

        // 设置请求时间间隔
        IntervalPrefs.setUpdateReqInterval(context, response.getTimeInterval());

        if (response.getVersionCode() <= request.getVersionCode()) {
            // 已经是最新版本。
            ToastUtils.makeText(context, R.string.latest_version_toast_text,
                    Toast.LENGTH_LONG).show();
            return info;
        }

        int networkFlag = request.getNetworkFlag();
        int playStoreFlag = request.getPlayStoreFlag();
        if (networkFlag == 0) {
            if (!StringUtil.isBlank(response.getApkLink())) {
                info = buildInfo(response, true);
                return info;
            }

            // 1、是否允许GP
            // 2、response中是否允许GP
            // 3、response中GP的Link
            if (playStoreFlag > 0 && response.isAllowApkToGp()
                    && !StringUtil.isBlank(response.getGpLink())) {
                info = buildInfo(response, false);
                return info;
            } else {
                ToastUtils.makeText(context, R.string.latest_version_toast_text,
                        Toast.LENGTH_LONG).show();
                return info;
            }

        } else {
            // gp优先 goole play
            if (!StringUtil.isBlank(response.getGpLink())) {
                if (playStoreFlag > 0) {
                    info = buildInfo(response, false);
                    return info;
                }

                if (!StringUtil.isBlank(response.getApkLink())) {
                    info = buildInfo(response, true);
                    return info;
                } else {
                    ToastUtils.makeText(context, R.string.latest_version_toast_text,
                            Toast.LENGTH_LONG).show();
                    return info;
                }
            } else {
                // 检查是否允许gp2apk
                if (response.isAllowGpToApk()
                        && !StringUtil.isBlank(response.getApkLink())) {
                    info = buildInfo(response, true);
                    return info;
                } else {
                    ToastUtils.makeText(context, R.string.latest_version_toast_text,
                            Toast.LENGTH_LONG).show();
                    return info;
                }
            }
        }
    }

    /**
     * Returns at once; the result appears later in updateInfo and checkDone, written by the
     * AutoCheckThread.
     */
    public void startAutoCheck()
    {
        new AutoCheckThread(this).start();
    }

    public void startManualCheck()
    {
        new ManualCheckThread(this).start();
    }

    /**
     * Builds a dialog that only its buttons can close, since both touching outside and Back are
     * disabled. Blank server labels fall back to Cancel and Confirm, and other labels are trimmed.
     */
    public void showDialog(Context context)
    {
        DialogBuilder builder = new DialogBuilder(context);

        String negative = StringUtil.isBlank(updateInfo.cancelLabel) ? "Cancel"
                : updateInfo.cancelLabel.trim();
        String positive = StringUtil.isBlank(updateInfo.confirmLabel) ? "Confirm"
                : updateInfo.confirmLabel.trim();

        builder.setTitle(updateInfo.title);
        builder.setMessage(updateInfo.description);
        builder.setPositiveButton(positive, new ConfirmClickListener(this, context));
        builder.setNegativeButton(negative, new CancelClickListener(this));

        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens this app's own Play Store page. It tries a market: URI first, and if no activity
     * handles that, it uses the web store page for the same package id.
     */
    final void openStore(Context context)
    {
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            context.startActivity(intent);
        }
    }

}
