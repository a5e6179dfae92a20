/*
 * Holds process-wide static UI state: whether data-fetch prompts, location dialogs and network
 * toasts may show, a custom-save hint flag and a double-click guard. Nothing is persisted, so
 * every flag starts again from its initial value in a new process.
 */
package com.nordetix.tattoo.util;

public class CommonUtil {

    private static int DOUBLE_CLICK_TIME = 800;
    private static long lastClickTime;

    private static boolean customSaveHintFlag = false;

    private static boolean isShowGetDataPromptToast = false;

    private static LocationType locationType = LocationType.none;

    private static boolean canShowLocationDialog = false;

    private static boolean canShowNetworkHintToast = true;

    public enum LocationType {
        none, location, weather
    }

    /**
     * For example 100 gives 9*100/5+32 = 212, and -40 gives -40.
     */
    public static double celsiusToFahrenheit(double t) {
        return 9 * t / 5 + 32;
    }

    public static boolean getCustomSaveHintFlag() {
        return customSaveHintFlag;
    }

    public static void setCustomSaveHintFlag(boolean flag) {
        customSaveHintFlag = flag;
    }

    public static void showToast(String msg) {
    }

    /**
     * Turning the prompt off also re-enables the location dialog and resets the location type to
     * none.
     */
    public static void setShowGetDataPromptToastFlag(boolean flag) {
        isShowGetDataPromptToast = flag;
        if (!flag) {
            canShowLocationDialog = true;
            locationType = LocationType.none;
        }
    }

    public static boolean getShowGetDataPromptToastFlag() {
        return isShowGetDataPromptToast;
    }

    public static void setLocationType(LocationType type) {
        locationType = type;
    }

    public static LocationType getLocationType() {
        return locationType;
    }

    public static void setCanShowLocationDialog(boolean flag) {
        canShowLocationDialog = flag;
    }

    /**
     * True only when both the dialog flag and the prompt flag are set.
     */
    public static boolean canShowLocationDialog() {
        return canShowLocationDialog && isShowGetDataPromptToast;
    }

    public static void setCanShowNetworkToast(boolean flag) {
        canShowNetworkHintToast = flag;
    }

    public static boolean getCanShowNetworkToast() {
        return canShowNetworkHintToast;
    }

    /**
     * A click within 800 ms of the last accepted click is reported as fast and does not move
     * lastClickTime: with the last click at 1000 ms, one at 1500 is fast and one at 1900 is
     * accepted. A zero or negative gap counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
