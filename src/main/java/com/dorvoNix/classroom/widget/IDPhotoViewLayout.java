/*
 * Lets the user place a picture under a fixed crop frame and then cut out what the frame covers.
 * The child ImageView draws with the MATRIX scale type, and one shared Matrix is changed by pinch
 * scaling, one-finger dragging and the initial fit; each change is pushed to the view with
 * setImageMatrix. onSizeChanged computes the frame and fits the picture, while setImageBitmap
 * posts the fit so it runs once the frame exists. dispatchDraw paints the dim mask and border over
 * the child, and clip renders the child off-screen and copies the frame area.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crops an ID photo: the picture can be dragged and pinched under a fixed 3:4 frame in the middle;
 * outside the frame is dimmed. clip() returns the part inside the frame.
 */
public class IDPhotoViewLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * The only transform of the picture: fitImage resets it, and the gestures only add to it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Empty until the first onSizeChanged, and fitImage does nothing while it is empty.
     */
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last pointer position, so each move translates by the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public IDPhotoViewLayout(Context context) {
        this(context, null);
    }

    public IDPhotoViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDPhotoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dimPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' focal point so the spot under them stays put; there
                // is no lower or upper limit on the zoom.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // Posted so the fit runs after pending layout, when the frame has a size; fitting at once
        // before the first layout would return early on an empty frame.
        post(this::fitImage);
    }

    /** Scales the picture to cover the frame, centred on it. */
    private void fitImage() {
        Drawable d = imageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame with no gap. For example, a 420 by
        // 560 frame and a 1000 by 1000 picture give max(0.42, 0.56) = 0.56, so the picture becomes
        // 560 by 560: it fits the height exactly and overflows the width.
        float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Then it is moved so its centre lies on the frame's centre.
        matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2, frame.centerY() - d.getIntrinsicHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is 70% of the width at 3:4, unless that is taller than 90% of the height; for
        // example 1000 by 1000 gives 700 by 933, which is too tall, so it becomes 900 tall and 675
        // wide.
        float fw = w * 0.7f;
        float fh = fw * 4 / 3;
        if (fh > h * 0.9f) {
            fh = h * 0.9f;
            fw = fh * 3 / 4;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        // Refits on every size change, so any earlier zoom or drag is discarded.
        fitImage();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        dimPath.reset();
        // EVEN_ODD turns the two rectangles into the whole view minus the frame, so only the
        // outside is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        // The border is drawn last, over the dim, along the frame edge.
        canvas.drawRect(frame, borderPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every gesture away from the ImageView, so all touches reach onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector has to see every event, including those handled below, to track the pinch
        // state.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped during a pinch or with more than one pointer, so scaling and
                // panning don't fight.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, a remaining pointer's position becomes the reference so the
                // next one-finger move doesn't jump: pointer 1 when pointer 0 lifts, otherwise
                // pointer 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The picture inside the frame, at screen resolution. */
    public Bitmap clip() {
        // Renders only the ImageView, so the dim mask and border are not in the result; a size of
        // at least 1 keeps createBitmap from failing before layout.
        Bitmap full = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        imageView.draw(canvas);
        // Frame coordinates are cut to whole pixels and clamped to the bitmap, so the crop never
        // reaches past its edges.
        int left = Math.max(0, (int) frame.left);
        int top = Math.max(0, (int) frame.top);
        int width = Math.max(1, Math.min((int) frame.width(), full.getWidth() - left));
        int height = Math.max(1, Math.min((int) frame.height(), full.getHeight() - top));
        return Bitmap.createBitmap(full, left, top, width, height);
    }
}
