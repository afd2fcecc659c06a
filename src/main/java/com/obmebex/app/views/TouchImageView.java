/*
 * Shows an image fitted to the view that the user can pinch-zoom and drag. Two matrices work
 * together. fit maps the drawable onto the view and is rebuilt when the image or the size changes.
 * zoom holds the user's scaling and panning in view coordinates. applyMatrix composes them, fit
 * first, into the image matrix. Each touch event goes to the scale detector before the drag
 * handling sees it.
 */
package com.obmebex.app.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image to the view and lets the user zoom it with two fingers (up to
 * MAX_ZOOM times) and drag it around while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper bound for scale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Maps drawable pixels onto the view, keeping the aspect ratio, centred.
     */
    private final Matrix fit = new Matrix();
    /**
     * Applied after fit, so its scale focus points and drag offsets are in view pixels.
     */
    private final Matrix zoom = new Matrix();
    /**
     * Last finger position, so each move pans by the distance since the previous event.
     */
    private final PointF last = new PointF();
    /**
     * Total zoom factor held in zoom, kept between 1 and MAX_ZOOM.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix set in applyMatrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp the new total. For example, a scale of 3 with a gesture factor of 2 asks
                // for 6, which is clamped to 4.
                float newScale = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
                // This is the step actually applied, so the matrix total equals newScale: 4 / 3 in
                // that example, and 1 (no change) when already at a limit.
                float factor = newScale / scale;
                scale = newScale;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    // Back at the fitted size the image returns to its place too.
                    zoom.reset();
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Recomputes fit for the new drawable's size; zoom and scale are left as they are.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size needs a new fit.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only when zoomed in and not mid-pinch; the pinch moves the image
                // through its focus point instead.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    zoom.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                // Updated even when not panning, so a drag that continues after a pinch ends does
                // not jump by the pinch's travel.
                last.set(event.getX(), event.getY());
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // The super constructor may set an image before this class's fields and detector exist.
        if (scaleDetector == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales uniformly so the whole image fits, then centres it. A 1000 by 500 image in
        // a 500 by 500 view is scaled by 0.5 to 500 by 250 and placed 125 pixels down.
        fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private void applyMatrix() {
        // Copy fit so the stored fit stays untouched, then postConcat applies zoom after it.
        Matrix matrix = new Matrix(fit);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
