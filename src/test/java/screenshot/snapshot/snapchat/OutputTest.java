/*
 * Drives MyOutPutActivity under Robolectric: showing a screenshot handed over by a session,
 * loading and timing ads, double-tap zoom and sharing. Tests build the activity through start(),
 * read ad events back from the Ads log tag with adLog(), and advance the paused main looper with
 * idle() to fire delayed work.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import snapshot.snapchat.R;

@RunWith(RobolectricTestRunner.class)
public class OutputTest {

    /**
     * With an image, a real session opens a 30 by 20 bitmap and the intent it starts becomes the
     * activity's intent, so the activity receives the same extras a live screenshot gives; storage
     * permission comes first because without it the session opens Main instead.
     */
    private ActivityController<MyOutPutActivity> start(boolean withImage) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyOutPutActivity.class);
        if (withImage) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((ScreenshotSession) Robolectric.setupService(AssistSessionService.class).onNewSession(null))
                    .openScreenshot(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MyOutPutActivity.class, intent).setup();
    }

    /**
     * Returns the Ads log lines since the last call, one per line, and clears the log so each call
     * sees only newer events.
     */
    private static String adLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            log.append(item.msg).append('\n');
        }
        ShadowLog.clear();
        return log.toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsScreenshotAndLoadsAds() {
        MyOutPutActivity activity = start(true).get();
        ImageView photo = activity.findViewById(R.id.iv_photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // Setup loads the banner, the native view and the interstitial in this order; the native
        // view's line takes its class name from getSimpleName in AdView.loadAd.
        assertEquals("AdView loaded\nNativeExpressAdView loaded\nInterstitialAd loaded\n", adLog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_pageadsview).getVisibility());
    }

    @Test
    public void withoutImageStartsEmpty() {
        assertNull(((ImageView) start(false).get().findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void interstitialShowsEveryEightSecondsUntilPausedAndOnBack() {
        ActivityController<MyOutPutActivity> controller = start(true);
        // Drains the setup load lines so later reads see only what the timer produces.
        adLog();
        idle(8000);
        // After 8 seconds the interstitial shows, and closing it loads a new one, so the log ends
        // with shown and then loaded.
        assertTrue(adLog().endsWith("InterstitialAd shown\nInterstitialAd loaded\n"));
        controller.pause();
        // While paused, two more 8-second periods pass without a show.
        idle(16000);
        assertFalse(adLog().contains("shown"));
        // Back still shows the interstitial while paused.
        controller.get().onBackPressed();
        assertTrue(adLog().contains("InterstitialAd shown"));
    }

    @Test
    public void doubleTapStepsScale() throws InterruptedException {
        ImageView photo = start(true).get().findViewById(R.id.iv_photo);
        float fitScale = matrixScale(photo);
        // Each round expects the zoom relative to the fitted start: medium 1.75, then maximum 3,
        // then back to minimum 1, following DoubleTapZoomListener's steps.
        for (float scale : new float[]{1.75f, 3f, 1f}) {
            long time = SystemClock.uptimeMillis();
            // Down, up, and down and up again 90 ms later: a double tap.
            for (int at : new int[]{0, 10, 100, 110}) {
                // Offsets 0 and 100 give ACTION_DOWN and 10 and 110 give ACTION_UP, all sharing
                // one downTime, at point 50,50 with no meta state.
                int action = at % 100 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
                photo.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, 50, 50, 0));
            }
            // The library times its zoom animation by the wall clock, not the looper's.
            Thread.sleep(300);
            idle(1000);
            // Dividing by the scale measured before any tap leaves only the zoom factor, e.g. 1.75
            // after the first double tap.
            assertEquals(scale, matrixScale(photo) / fitScale, 0.01f);
        }
    }

    private static float matrixScale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale.
        return values[0];
    }

    @Test
    public void shareStartsChooserWithScreenshot() {
        MyOutPutActivity activity = start(true).get();
        // Selecting R.id.m2 must start a chooser wrapping an image/jpeg ACTION_SEND whose stream
        // is a content URI.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.m2));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
