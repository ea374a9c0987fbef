/*
 * Runs Robolectric checks on app-level behaviour: the launcher's permission requests, and the flag
 * stored through PreferenceManager.
 */
package screenshot.snapshot.snapchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherAsksForMissingPermissions() {
        // Overlays are refused here and the storage permission is not granted by default, so
        // creating Main takes both request branches.
        ShadowSettings.setCanDrawOverlays(false);
        Main main = Robolectric.buildActivity(Main.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // A permission request does not start an activity, so the next started activity is the
        // overlay settings screen.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The data string is "package:" plus the application's package name, as Main builds it.
        assertEquals("package:snapshot.snapchat", settings.getDataString());
    }

    @Test
    public void setBappsFlagStoresInPrefs() {
        // The static setter relies on the running application being a PreferenceManager; the flag
        // then appears under key bapps in that named preferences file, opened with mode 0, the
        // private mode.
        assertTrue(app instanceof PreferenceManager);
        PreferenceManager.setBappsFlag(true);
        assertTrue(app.getSharedPreferences("LABALABUDI", 0).getBoolean("bapps", false));
    }
}
