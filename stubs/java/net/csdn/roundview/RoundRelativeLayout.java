// Stand-in for the roundview library: a RelativeLayout clipped to its rounded corners (see RoundHelper).
package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private final RoundHelper helper;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RoundHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        helper.draw(canvas, super::draw);
    }

    public void setStrokeWidth(float value) {
        helper.setStrokeWidth(value);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(color);
    }
}
