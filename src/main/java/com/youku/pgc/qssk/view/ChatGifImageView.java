/*
 * ImageView that clips its drawing to a bubble outline taken from BubbleShader, so the picture
 * takes the shape of a chat bubble. The arrow side is stored in the shader, and changing it
 * triggers a redraw. onDraw asks the shader for a path sized to the view's current width and
 * height on every draw.
 */
package com.youku.pgc.qssk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.framework.ui.widget.shader.BubbleShader;

/**
 * The picture of a chat message, cut to a bubble whose arrow points at its sender.
 */
public class ChatGifImageView extends ImageView {
    private final BubbleShader mShader = new BubbleShader();

    public ChatGifImageView(Context context) {
        super(context);
    }

    public ChatGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowPosition(BubbleShader.ArrowPosition arrowPosition) {
        mShader.setArrowPosition(arrowPosition);
        // The clip path is only rebuilt in onDraw, so a redraw is needed before the new arrow side
        // appears.
        invalidate();
    }

    public BubbleShader.ArrowPosition getArrowPosition() {
        return mShader.getArrowPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The last argument is 8 dp in pixels, for example 24 px at density 3.0. The save and
        // restore calls keep this clip from reaching later drawing on the canvas.
        canvas.clipPath(mShader.getPath(getWidth(), getHeight(), 8 * getResources().getDisplayMetrics().density));
        super.onDraw(canvas);
        canvas.restore();
    }
}
