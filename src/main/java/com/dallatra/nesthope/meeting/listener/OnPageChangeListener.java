/*
 * Slides a tab cursor image under a ViewPager2 as pages are selected. On construction it picks the
 * cursor drawable for two tabs, centres the image in the first tab with a matrix, and precomputes
 * a translation for each tab. Each selection notifies the optional listener, then animates the
 * cursor from the previous tab's translation to the new one and stores the new index.
 */
package com.dallatra.nesthope.meeting.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.meeting.R;

import java.util.ArrayList;
import java.util.List;

public class OnPageChangeListener extends ViewPager2.OnPageChangeCallback {

    private final Activity activity;
    private final ImageView iv_cursor;
    private final int tabNum;
    private int tabDrawable;
    private int currIndex = 0;

    private final List<Integer> offsets = new ArrayList<>();
    private final onPageSelectedListener listener;

    /**
     * The listener may be null. setTabDrawable must run before init, because init reads
     * tabDrawable.
     */
    public OnPageChangeListener(Activity activity, ImageView iv_cursor, int tabNum,
                                onPageSelectedListener listener) {
        this.activity = activity;
        this.iv_cursor = iv_cursor;
        this.tabNum = tabNum;
        this.listener = listener;
        setTabDrawable();
        init();
    }

    private void setTabDrawable() {
        switch (tabNum) {
            case 2:
                tabDrawable = R.mipmap.liangtab;
                break;
        }
    }

    private void init() {
        iv_cursor.setImageResource(tabDrawable);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), tabDrawable);
        int cursorW = bitmap.getWidth();// 获取图片宽度
        // For example, a 1080 px screen with 2 tabs and a 200 px cursor gives (540 - 200) / 2 =
        // 170, which centres the cursor within one tab.
        int offset = ((screenW / tabNum) - cursorW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
        // One tab width, 2 * 170 + 200 = 540, so offsets becomes [0, 540, 1080].
        int space = 2 * offset + cursorW;
        // offsets ends with tabNum + 1 entries. Entry i is the translation for tab i measured from
        // the cursor's starting position, so entry 0 is zero.
        offsets.add(0);
        for (int i = 1; i <= tabNum; i++) {
            offsets.add(space * i);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.selected(position);
        }
        // Starting from the old tab's offset matches where fillAfter left the cursor. For example,
        // moving from page 0 to page 1 slides it from 0 to 540.
        Animation animation = new TranslateAnimation(offsets.get(currIndex), position == 0 ? 0 : offsets.get(position), 0, 0);// 平移动画
        // The index must be updated only after the old offset is read, or the animation would
        // start where it ends.
        currIndex = position;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
        animation.setDuration(300);// 动画持续时间，单位毫秒
        iv_cursor.startAnimation(animation);// 执行动画

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface onPageSelectedListener {
        void selected(int position);
    }

    /**
     * Returns the last selected page index, which is 0 before any selection.
     */
    public int getCurrIndex() {
        return currIndex;
    }
}
