package com.youku.pgc.qssk.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.youku.pgc.R;

/**
 * The finder drawn over the camera preview: a centred square frame with a laser line, the rest
 * of the view dimmed.
 */
public class ViewfinderView2 extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame in view coordinates: a square of 5/8 of the view's shorter side. */
    private Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * The frame in the coordinates of a preview image of width x height. The image is landscape
     * and shown turned by 90 degrees, so the view's x runs along the image's y.
     */
    public Rect getScanImageRect(int width, int height) {
        Rect frame = getFramingRect();
        if (getWidth() == 0 || getHeight() == 0) {
            return new Rect(0, 0, width, height);
        }
        return new Rect(frame.top * width / getHeight(), frame.left * height / getWidth(),
                frame.bottom * width / getHeight(), frame.right * height / getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int w = getWidth();
        int h = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.viewfinder_mask));
        canvas.drawRect(0, 0, w, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, w, h, mPaint);
        mPaint.setColor(getResources().getColor(R.color.viewfinder_laser));
        int middle = frame.centerY();
        canvas.drawRect(frame.left + 4, middle - 1, frame.right - 4, middle + 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(getResources().getColor(R.color.viewfinder_frame));
        canvas.drawRect(frame, mPaint);
    }
}
