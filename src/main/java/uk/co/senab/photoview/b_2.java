package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class b_2 implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher a;

    public b_2(PhotoViewAttacher attacher) {
        a = attacher;
    }

    /**
     * Each double tap steps the scale: below d_3 it goes to d_3, below e it goes to e, otherwise
     * back to c, centred on the tap point.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        boolean handled = true;
        if (a == null) {
            handled = false;
        } else {
            // An ArrayIndexOutOfBoundsException from these calls is dropped; the tap still returns
            // true.
            try {
                float scale = a.d();
                float x = e.getX();
                float y = e.getY();
                if (scale < a.d_3) {
                    a.a(a.d_3, x, y, true);
                } else if (scale >= a.d_3 && scale < a.e) {
                    a.a(a.e, x, y, true);
                } else {
                    a.a(a.c, x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {}
        }
        return handled;
    }

    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;
        if (a != null) {
            a.c();
            if (a.j != null) {
                RectF displayRect = a.b();
                if (null != displayRect && displayRect.contains(e.getX(), e.getY())) {
                    // Tap position as a fraction of the displayed rect: a tap at x 150 with left
                    // 100 and width 200 gives 0.25.
                    float x = (e.getX() - displayRect.left) / displayRect.width();
                    float y = (e.getY() - displayRect.top) / displayRect.height();
                    PhotoViewAttacher.d_2 listener = a.j;
                    handled = true;
                }
            }
            // Reached when the tap missed the image or j is null; the result stays false.
            if (!handled && null != a.k) {
                PhotoViewAttacher.f listener = a.k;
                e.getX();
                e.getY();
            }
        }
        return handled;
    }
}
