/*
 * Takes the screenshot the system gives this voice interaction session and opens it in
 * MyOutPutActivity. With overlay permission it first fades the screenshot in over the whole screen
 * in a system window for 700 ms, then opens it, removes the window and finishes the session;
 * without permission it opens it and finishes at once. openScreenshot sends the user to Main when
 * write-external-storage permission is missing, otherwise writes a PNG to the cache directory and
 * passes its path on.
 */
package screenshot.snapshot.snapchat;

import android.Manifest;
import android.animation.Animator;
import android.app.assist.AssistContent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.service.voice.VoiceInteractionSession;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import snapshot.snapchat.R;

public class ScreenshotSession extends VoiceInteractionSession {

    public ScreenshotSession(Context context) {
        super(context);
    }

    @Override
    public void onHandleAssist(Bundle data, AssistStructure structure, AssistContent content) {
        super.onHandleAssist(data, structure, content);
    }

    @Override
    public void onHandleScreenshot(final Bitmap bitmap) {
        super.onHandleScreenshot(bitmap);

        // A TYPE_SYSTEM_ALERT window can be added only with overlay permission, so without it the
        // fade is skipped.
        if (Settings.canDrawOverlays(getContext())) {
            final WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            final View overlayView = getLayoutInflater().inflate(R.layout.image_view, null);
            final ImageView imageView = overlayView.findViewById(R.id.image_view);
            // Starting fully transparent lets the animation below fade the screenshot in from 0 to
            // 1.
            imageView.setAlpha(0f);
            imageView.setImageBitmap(bitmap);
            windowManager.addView(overlayView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    0,
                    PixelFormat.TRANSLUCENT));

            // Posting runs the animation on a later pass of this thread's message loop, after
            // addView has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    imageView.animate().alpha(1f).setDuration(700).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the end of the animation opens the screenshot, removes the
                            // overlay and finishes the session; the other callbacks do nothing.
                            openScreenshot(bitmap);
                            windowManager.removeView(overlayView);
                            finish();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            });
        } else {
            openScreenshot(bitmap);
            finish();
        }


    }

    final void openScreenshot(Bitmap bitmap){
        boolean writeExternalStoragePermission = getContext().checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(!writeExternalStoragePermission) {
            // Without the permission the screenshot is dropped and Main opens instead.
            Intent myIntent = new Intent(getContext(), Main.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getContext().startActivity(myIntent);

        }
        // With no screenshot nothing opens.
        else if (bitmap != null)
        {
            Context context = getContext();

            // In the intent the PNG could pass the binder's size limit, so its file's path goes
            // under the "image" key that MyOutPutActivity reads.
            File file = new File(context.getCacheDir(), "screenshot.png");
            // The file name is fixed, so each screenshot overwrites the previous one;
            // try-with-resources closes the stream on both paths.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
            } catch (IOException e) {
                // If writing fails, the method returns without opening anything.
                return;
            }

            Intent myIntent = new Intent(getContext(), MyOutPutActivity.class);
            myIntent.putExtra("image",file.getPath());
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }
}
