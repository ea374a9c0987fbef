/*
 * Displays a screenshot decoded from the file path in the "image" extra, with pinch and double-tap
 * zoom, a share action in the menu, and banner, native and interstitial ads. onCreate loads the
 * ads and starts a repeating 8-second timer whose finish shows the interstitial while shouldShowAd
 * is true and then restarts the timer. onPause cancels the timer and clears shouldShowAd, and no
 * shown code sets it back, so the timer that onResume restarts shows no more interstitials.
 * Pressing back also shows the interstitial if one is loaded.
 */
package screenshot.snapshot.snapchat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import snapshot.snapchat.R;

import uk.co.senab.photoview.DoubleTapZoomListener;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a screenshot passed in as the path of a PNG file, lets the user zoom and share it, and
 * runs banner, native and interstitial ads.
 */
public class MyOutPutActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    Bitmap bitmap;
    /**
     * Starts true; onPause sets it to false for the rest of this activity's life.
     */
    boolean shouldShowAd = true;
    /**
     * The single running countdown: startAdTimer replaces it and onPause cancels it.
     */
    CountDownTimer adTimer = null;

    /**
     * Set only when a path was passed in, so it stays null for an intent without "image".
     */
    private PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_output);

        // ScreenshotSession.openScreenshot puts the cache-file path here; when it is null the
        // image view stays empty and bitmap stays null.
        String path = getIntent().getStringExtra("image");

        if(path != null)
        {
            bitmap = BitmapFactory.decodeFile(path);
            ImageView imageView = findViewById(R.id.iv_photo);
            imageView.setImageBitmap(bitmap);

            // Attaching PhotoViewAttacher gives the image pinch zoom; DoubleTapZoomListener steps
            // its double-tap zoom.
            photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoViewAttacher));
        }


        AdView adView = findViewById(R.id.adViewf);
        try {

            // Any exception from loading the banner is swallowed, so the activity still opens
            // without it.
            adView.loadAd(new AdRequest.Builder().build());

        }catch (Exception e)
        {
        }


        NativeExpressAdView nativeAdsView = findViewById(R.id.native_pageadsview);

        // The native ad is requested and made visible only when the isAdVisible resource is true;
        // otherwise it keeps its layout visibility.
        if(getResources().getBoolean(R.bool.isAdVisible))
        {
            nativeAdsView.loadAd(new AdRequest.Builder().build());
            nativeAdsView.setVisibility(View.VISIBLE);
        }


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Requests a new interstitial when one closes, so another one is loading after each close.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // onResume, which runs right after onCreate, calls startAdTimer again and cancels this
        // first timer.
        startAdTimer();


    }

    public final void showInterstitial() {

        // The interstitial is shown only when one is loaded; otherwise nothing happens.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } 
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch( item.getItemId() )
        {
            case R.id.m2:
                // insertImage saves the bitmap to the shared image store under the title
                // "screenshot" and returns its content URI as a string, which becomes the shared
                // stream.
                Uri uri=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"screenshot",null));
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM,uri);
                intent.putExtra(Intent.EXTRA_TEXT,"");
                intent.setType("image/jpeg");

                // show a chooser with the apps that can receive the shared screenshot
                final Intent chooserIntent = Intent.createChooser(intent, "Select the app you want to share the screenshot to");
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooserIntent);

                break;

        }
        // Every item, including the share item, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }


    private void startAdTimer() {
        // onCreate and onResume both start one.
        if (adTimer != null) {
            adTimer.cancel();
        }

        // 8000 ms total with 1000 ms ticks that do nothing, so only onFinish acts, once every 8
        // seconds.
        adTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                if (shouldShowAd) {
                    showInterstitial();
                }
                // Restarting from onFinish makes the timer repeat every 8 seconds until onPause
                // cancels it.
                adTimer.start();
            }
        };
        adTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adTimer != null) {
            adTimer.cancel();
        }
        shouldShowAd = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAdTimer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled back, and only shows an interstitial that is
        // already loaded.
        showInterstitial();
    }


}
