/*
 * Groups channel-tagged bitmaps in a caller-supplied list next to a CountDownLatch; addBitmapData
 * wraps each bitmap with its channel number, and BitmapData sorts entries by channel number.
 */
package com.dallatra.netmeeting.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import lombok.Data;
import lombok.ToString;

/**
 * 截图组对象
 */
@Data
@ToString
public class ScreenShotVo {
    private ArrayList<BitmapData> bitmapDataList;
    /**
     * The latch is only held here; no method in this class counts it down or waits on it.
     */
    private CountDownLatch countDownLatch;

    public ScreenShotVo(ArrayList<BitmapData> bitmapDataList, CountDownLatch countDownLatch) {
        this.bitmapDataList = bitmapDataList;
        this.countDownLatch = countDownLatch;
    }

    /**
     * Appends to the list passed to the constructor, so that caller sees every addition; no
     * duplicate check is made per channel.
     */
    public void addBitmapData(String channelNum, Bitmap bitmap) {
        bitmapDataList.add(new BitmapData(channelNum, bitmap));
    }

    @Data
    @ToString
    public static class BitmapData implements Comparable<BitmapData> {
        private String channelNum;
        private Bitmap bitmap;

        public BitmapData(String channelNum, Bitmap bitmap) {
            this.channelNum = channelNum;
            this.bitmap = bitmap;
        }

        @Override
        public int compareTo(BitmapData o) {
            // Plain string comparison, so "10" sorts before "9"; a null channelNum on this entry
            // throws NullPointerException.
            return channelNum.compareTo(o.channelNum);
        }
    }

}
