package com.youku.framework.ui.widget.shader;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The outline of a chat bubble: a rounded rectangle with a small arrow on the left or right side.
 */
public class BubbleShader {

    public enum ArrowPosition {
        LEFT, RIGHT
    }

    private ArrowPosition mArrowPosition = ArrowPosition.LEFT;

    public void setArrowPosition(ArrowPosition arrowPosition) {
        mArrowPosition = arrowPosition;
    }

    public ArrowPosition getArrowPosition() {
        return mArrowPosition;
    }

    /** The bubble filling width x height; arrow is the arrow's width, also the corner radius. */
    public Path getPath(int width, int height, float arrow) {
        Path path = new Path();
        boolean left = mArrowPosition == ArrowPosition.LEFT;
        RectF body = new RectF(left ? arrow : 0, 0, left ? width : width - arrow, height);
        path.addRoundRect(body, arrow, arrow, Path.Direction.CW);
        float tipX = left ? 0 : width;
        float baseX = left ? arrow : width - arrow;
        path.moveTo(baseX, arrow);
        path.lineTo(tipX, arrow * 1.5f);
        path.lineTo(baseX, arrow * 2);
        path.close();
        return path;
    }
}
