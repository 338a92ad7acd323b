// Stand-in for the roundview library: a ImageView clipped to its rounded corners (see RoundHelper).
package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final RoundHelper helper;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        helper.draw(canvas, super::draw);
    }
}
