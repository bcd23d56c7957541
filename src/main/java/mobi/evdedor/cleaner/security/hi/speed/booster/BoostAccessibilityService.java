/*
 * Accessibility service that drives the system Settings screens while the static state flag asks
 * for it, reacting only to Settings events that carry a source node. In state 1 it clicks the
 * force stop button on an app's details screen and confirms the dialog that follows. Once the
 * button is disabled, missing or already clicked, it broadcasts an app-killed intent. In state 5
 * it broadcasts an open-accessibility intent and resets the state to 0. Buttons are found by
 * localized text read from the Settings resources, then by English text, then by view id.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.evdedor.hispeedbooster.utility.RemoteStringResolver;

@SuppressLint("NewApi")
public class BoostAccessibilityService extends AccessibilityService {
    /**
     * Component of the latest Settings event seen in state 1; public and static, so it can be read
     * without an instance.
     */
    public static ComponentName lastComponent = null;
    /**
     * Set after the confirm dialog's OK is clicked, which tells the next details-screen event that
     * the stop went through; cleared once the killed broadcast is sent.
     */
    public static boolean buttonClicked = false;
    /**
     * Selects the handler in handleEvent: 1 for force stopping, 5 for reporting back, and any
     * other value, such as 0 after a reset, ignores events.
     */
    private static int state = 0;
    private String logTag = BoostAccessibilityService.class.getName();

    /**
     * Static, so one value is shared by every caller and the running service in the process.
     */
    public static void setState(int flag) {

        state = flag;
    }

    public static void resetState() {

        state = 0;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // The source node is checked here because both handlers search from it; events from other
        // packages are dropped.
        if (event != null && event.getSource() != null && "com.android.settings".equals(event.getPackageName())) {
            handleEvent(event);
        }
    }

    private void handleEvent(AccessibilityEvent event) {

        switch (state) {
            case 1:

                handleSettingsEvent(event);
                break;

            case 5:

                notifyOpenAccessibility();
                break;

            default:
                break;
        }
    }

    private void notifyOpenAccessibility() {
        // The state is reset before broadcasting, so the broadcast fires once per event and not
        // again until the state is set to 5 again.
        resetState();
        sendBroadcast(new Intent("mobi.evdedor.hispeedbooster.openaccessibility"));
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        // Returning true consumes each key event delivered to this service.
        return true;
    }

    @Override
    public void onInterrupt() {
    }

    // Clicks "force stop" on the app details screen, then confirms the dialog that follows
    private void handleSettingsEvent(AccessibilityEvent event) {
        // The class name is the window class reported by the event, so it tells the details
        // activity apart from an AlertDialog.
        lastComponent = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
        boolean isDetailsScreen = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetailsTop").equals(lastComponent);
        boolean isDialog = new ComponentName("com.android.settings", "android.app.AlertDialog").equals(lastComponent);

        if (isDetailsScreen) {
            AccessibilityNodeInfo node = findForceStopButton(this, event.getSource());
            if (node != null) {
                // Sequence: the details screen appears and the button is clicked; the dialog
                // appears and its OK click sets buttonClicked; the next details event finds
                // buttonClicked set or a disabled button, broadcasts and clears the flag.
                if (node.isEnabled() && !buttonClicked) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    node.recycle();
                } else {
                    sendAppKilledBroadcast();
                    buttonClicked = false;
                    return;
                }
            } else {
                sendAppKilledBroadcast();
                buttonClicked = false;
                return;
            }
        }

        // Any AlertDialog from Settings in this state is treated as the force stop confirmation.
        if (isDialog) {
            AccessibilityNodeInfo node = findOkButton(this, event.getSource());
            if (node != null) {
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                buttonClicked = true;
                node.recycle();
            }
        }
    }

    private void sendAppKilledBroadcast() {
        Intent broadcastIntent = new Intent("mobi.evdedor.hispeedbooster.appkilled");
        // The pname extra is a fixed string, the same for every stopped app.
        broadcastIntent.putExtra("pname", "mobi.evdedor.hispeedbooster.onekilled");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Tries matching text first, then the standard positive dialog button id.
     */
    private AccessibilityNodeInfo findOkButton(Context ctx, AccessibilityNodeInfo rootNode) {
        List<String> localizedOkTexts = getOkCandidates(ctx);
        AccessibilityNodeInfo nodeByTexts = findButtonByText(rootNode, localizedOkTexts);
        if (nodeByTexts != null) {
            return nodeByTexts;
        } else {
            List<String> idCandidates = new ArrayList<String>();
            idCandidates.add("android:id/button1");

            return findButtonById(rootNode, idCandidates);
        }
    }

    /**
     * Tries matching text first, then two view ids.
     */
    private AccessibilityNodeInfo findForceStopButton(Context ctx, AccessibilityNodeInfo rootNode) {
        List<String> localizedForceStopTexts = getForceStopCandidates(ctx);
        AccessibilityNodeInfo nodeByTexts = findButtonByText(rootNode, localizedForceStopTexts);
        if (nodeByTexts != null) {
            return nodeByTexts;
        } else {
            List<String> idCandidates = new ArrayList<String>();
            idCandidates.add("com.android.settings:id/force_stop_button");
            idCandidates.add("miui:id/v5_icon_menu_bar_primary_item");

            return findButtonById(rootNode, idCandidates);
        }
    }

    private AccessibilityNodeInfo findButtonByText(AccessibilityNodeInfo parent, List<String> buttonTexts) {
        // Text search needs API 16; below that, and for a null node, no button is found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }

        if (parent == null) {
            return null;
        }

        // findAccessibilityNodeInfosByText matches by case-insensitive containment, so the English
        // fallback also matches FORCE STOP.
        List<AccessibilityNodeInfo> buttons = new ArrayList<AccessibilityNodeInfo>();
        for (String buttonText : buttonTexts) {
            buttons.addAll(parent.findAccessibilityNodeInfosByText(buttonText));
        }

        if (buttons != null && !buttons.isEmpty()) {
            // Returns the first candidate whose class is android.widget.Button and recycles each
            // non-button before moving on; the caller owns the node it gets back.
            for (int i = 0; i < buttons.size(); i++) {
                AccessibilityNodeInfo btn = buttons.get(i);
                Log.e(logTag, btn.getClassName().toString());
                if (btn.getClassName().equals("android.widget.Button")) {
                    return btn;
                }
                btn.recycle();
            }
        }

        // With no match at this level, each child is searched in turn, depth first, and the first
        // hit wins.
        int childrenCount = parent.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            AccessibilityNodeInfo child = parent.getChild(i);
            AccessibilityNodeInfo target = findButtonByText(child, buttonTexts);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    private AccessibilityNodeInfo findButtonById(AccessibilityNodeInfo parent, List<String> buttonIds) {
        // View id search needs API 18; below that no button is found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }

        List<AccessibilityNodeInfo> buttons = new ArrayList<AccessibilityNodeInfo>();
        for (String buttonId : buttonIds) {
            // Ids use the package:id/name form; null result lists are skipped.
            List<AccessibilityNodeInfo> list = parent.findAccessibilityNodeInfosByViewId(buttonId);
            if (list != null)
                buttons.addAll(list);
        }

        if (buttons != null && !buttons.isEmpty()) {
            for (int i = 0; i < buttons.size(); i++) {
                AccessibilityNodeInfo btn = buttons.get(i);
                Log.e(logTag, btn.getClassName().toString());
                if (btn.getClassName().equals("android.widget.Button")) {
                    return btn;
                }
                btn.recycle();
            }
        }

        int childrenCount = parent.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            AccessibilityNodeInfo child = parent.getChild(i);
            AccessibilityNodeInfo target = findButtonByText(child, buttonIds);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    private List<String> getOkTexts(Context ctx) {
        List<String> okTexts = new ArrayList<String>();
        String language = ctx.getResources().getConfiguration().locale.getLanguage();
        String country = ctx.getResources().getConfiguration().locale.getCountry();
        if (language.toLowerCase().equals("en")) {
            okTexts.add("ok");
        }

        if (okTexts.isEmpty()) {
            okTexts.add("ok");
        }

        return okTexts;
    }

    private List<String> getOkCandidates(Context ctx) {
        List<String> candidates = new ArrayList<String>();
        // Keys are tried in order against the Settings resources, and the first non-blank value
        // goes at the front of the list.
        String keys[] = {"dlg_ok", "ok", null};
        String okText = resolveFirstString(ctx, "com.android.settings",
                "com.android.settings.applications.InstalledAppDetailsTop", keys);
        if (okText != null && !"".equals(okText.trim())) {
            candidates.add(okText);
        }
        // The English text is appended after the localized one, so the text search tries both.
        candidates.addAll(getOkTexts(ctx));
        return candidates;
    }

    @SuppressLint("DefaultLocale")
    private List<String> getForceStopTexts(Context ctx) {
        List<String> result = new ArrayList<String>();
        String language = ctx.getResources().getConfiguration().locale.getLanguage();
        String country = ctx.getResources().getConfiguration().locale.getCountry();
        if (language.toLowerCase().equals("en")) {
            result.add("force stop");
        }

        if (result.isEmpty()) {
            result.add("force stop");
        }

        return result;
    }

    private List<String> getForceStopCandidates(Context ctx) {
        List<String> candidates = new ArrayList<String>();

        String keys[] = {"force_stop", "common_force_stop", "finish_application"};

        String localizedForceStop = resolveFirstString(
                ctx,
                "com.android.settings",
                "com.android.settings.applications.InstalledAppDetailsTop", keys);
        if (localizedForceStop != null && !"".equals(localizedForceStop.trim())) {
            candidates.add(localizedForceStop);
        }

        candidates.addAll(getForceStopTexts(ctx));

        return candidates;
    }

    // Returns the first non-blank string found in the target activity for the given keys, or null
    private String resolveFirstString(Context ctx, String packageName, String activityName, String keys[]) {
        String result = null;
        for (int i = 0; i < keys.length; i++) {
            result = RemoteStringResolver.resolveActivityString(ctx, packageName, activityName,
                    keys[i]);
            // A value of only whitespace counts as missing, so the loop moves on to the next key.
            if (result != null && !"".equals(result.trim())) {
                return result;
            }
        }
        return null;
    }
}
