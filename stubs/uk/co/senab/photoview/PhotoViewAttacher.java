// Stand-in for the photo-zoom library that b_2 calls: pinch and double-tap zoom on an ImageView.
package uk.co.senab.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface d_2 {
    }

    public interface f {
    }

    /** Minimum, medium and maximum scale. */
    public float c = 1f;
    public float d_3 = 1.75f;
    public float e = 3f;
    public d_2 j;
    public f k;

    private final ImageView imageView;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(c, Math.min(e, d() * detector.getScaleFactor()));
                        a(scale, detector.getFocusX(), detector.getFocusY(), false);
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new b_2(this));
        update();
    }

    public ImageView c() {
        return imageView;
    }

    public float d() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void a(float scale, final float focalX, final float focalY, boolean animate) {
        if (!animate) {
            zoomBy(scale / d(), focalX, focalY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(d(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomBy((Float) animation.getAnimatedValue() / d(), focalX, focalY);
            }
        });
        animator.start();
    }

    public RectF b() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        update();
    }

    private void zoomBy(float factor, float focalX, float focalY) {
        zoom.postScale(factor, factor, focalX, focalY);
        update();
    }

    private void update() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
            matrix.postConcat(zoom);
            imageView.setImageMatrix(matrix);
        }
    }
}
