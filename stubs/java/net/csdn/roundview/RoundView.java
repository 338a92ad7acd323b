// Stand-in for the roundview library: a View clipped to its rounded corners (see RoundHelper).
package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RoundView extends View {
    private final RoundHelper helper;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        helper.draw(canvas, super::draw);
    }

    public void setRadius(float value) {
        helper.setRadius(value);
    }
}
