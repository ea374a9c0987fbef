/*
 * Reports whether the app may draw overlay windows: always true before Android M, otherwise the
 * answer of Settings.canDrawOverlays.
 */
package screenshot.snapshot.snapchat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class OverlayHelper {

    public static String extraMessageKey = "extra_msg";
    public static String testTag = "robintest";

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }
}
