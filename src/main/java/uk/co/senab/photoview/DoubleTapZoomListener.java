/*
 * Double-tap and single-tap handling for a PhotoViewAttacher. onDoubleTap animates the zoom to the
 * next scale level around the tap point; onSingleTapConfirmed only reports a tap inside the
 * displayed image as handled when a photo-tap listener is set, without calling that listener.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapZoomListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public DoubleTapZoomListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    /**
     * Each double tap steps the scale: below the medium scale it goes to medium, below the maximum
     * it goes to maximum, otherwise back to the minimum, centred on the tap point.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        boolean handled = true;
        // With no attacher the double tap is reported unhandled, so it can fall through to other
        // handlers.
        if (attacher == null) {
            handled = false;
        } else {
            try {
                float scale = attacher.getScale();
                float x = e.getX();
                float y = e.getY();
                // For example, with medium 1.75 and maximum 3, a scale of 1 goes to 1.75, a scale
                // of 2 goes to 3, and a scale of 3 goes to the minimum.
                if (scale < attacher.getMediumScale()) {
                    attacher.setScale(attacher.getMediumScale(), x, y, true);
                } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {}
        }
        return handled;
    }

    public final boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the individual events within a double tap unconsumed.
        return false;
    }

    @Override public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;
        if (attacher != null) {
            if (attacher.getOnPhotoTapListener() != null) {
                RectF displayRect = attacher.getDisplayRect();
                // A tap outside the image rectangle, or a null rectangle, leaves handled false.
                if (null != displayRect && displayRect.contains(e.getX(), e.getY())) {
                    handled = true;
                }
            }
        }
        return handled;
    }
}
