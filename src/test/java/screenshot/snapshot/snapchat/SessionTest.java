/*
 * Exercises ScreenshotSession's handling of a screenshot under different overlay and storage
 * permission setups. Each test gets a fresh session from AssistSessionService and runs its create
 * step, then feeds a screenshot and inspects the started activity, the window manager's views and
 * whether the session is finishing.
 */
package screenshot.snapshot.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Random;

import snapshot.snapchat.R;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // A busy screen: its PNG takes megabytes.
    private final Bitmap screenshot = Bitmap.createBitmap(new Random(1).ints(720 * 1280).toArray(), 720, 1280, Bitmap.Config.ARGB_8888);
    private ScreenshotSession session;

    @Before
    public void newSession() {
        session = (ScreenshotSession) Robolectric.setupService(AssistSessionService.class).onNewSession(null);
        // Runs the session's creation step before any handler is called, as happens after the
        // system binds it.
        shadowOf(session).create();
    }

    private void assertOutputScreenStartedAndFinished() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOutPutActivity.class.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // The random pixels make the PNG megabytes large, so staying under 1 << 20 = 1,048,576
        // bytes shows the image is passed as a file path in the image extra rather than inside the
        // intent.
        assertTrue(parcel.dataSize() < 1 << 20); // the binder's limit
        // Decoding the file at that path must give back the full 720 by 1280 screenshot.
        Bitmap decoded = BitmapFactory.decodeFile(started.getStringExtra("image"));
        assertEquals(720, decoded.getWidth());
        assertEquals(1280, decoded.getHeight());
        assertTrue(shadowOf(session).isFinishing());
    }

    @Test
    public void withoutOverlaySendsScreenshotAtOnce() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With overlays refused the screenshot goes straight to the output screen, with no fade.
        session.onHandleScreenshot(screenshot);
        assertOutputScreenStartedAndFinished();
    }

    @Test
    public void withoutStoragePermissionOpensMain() {
        ShadowSettings.setCanDrawOverlays(false);
        // Storage permission is not granted, so the session opens Main, where it is requested.
        session.onHandleScreenshot(screenshot);
        assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAssistDataAndScreenshotTurnedOffOpensNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null assist result followed by a null screenshot starts nothing, yet the session still
        // finishes.
        session.onHandleAssist(null, null, null);
        session.onHandleScreenshot(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(session).isFinishing());
    }

    @Test
    public void overlayFadesInThenSendsScreenshot() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        session.onHandleScreenshot(screenshot);
        // With overlays allowed, the image view is added to the window first and the session stays
        // open while it fades in.
        assertTrue(overlayShown());
        assertFalse(shadowOf(session).isFinishing());

        // 800 ms covers the fade; after it the output screen starts, the session finishes and the
        // overlay view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertOutputScreenStartedAndFinished();
        assertFalse(overlayShown());
    }

    private boolean overlayShown() {
        WindowManager windowManager = app.getSystemService(WindowManager.class);
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews()) {
            // The overlay is found by its image_view id among all views the window manager holds.
            if (view.getId() == R.id.image_view) {
                return true;
            }
        }
        return false;
    }
}
