/*
 * Gathers screenshots, each tagged with a channel number, into a list held next to a
 * CountDownLatch, so a caller can collect bitmaps from several channels and wait on one shared
 * counter.
 */
package com.dallatra.nesthope.meeting.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import lombok.Data;

/**
 * 添加 BitmapData 存储channelNum的类
 */
@Data
public class ScreenShotVo {
    // 截图列表
    @Data
    public static class BitmapData implements Comparable<BitmapData>{
        private String channelNum;
        private Bitmap bitmap;
        public BitmapData(String channelNum,Bitmap bitmap){
            this.channelNum=channelNum;
            this.bitmap=bitmap;
        }
        @Override
        public int compareTo(BitmapData bitmapData) {
            // Compares channelNum as Strings, so "10" sorts before "9"; a null channelNum on
            // either side throws NullPointerException.
            return this.channelNum.compareTo(bitmapData.channelNum);
        }

    }
    private ArrayList<BitmapData> bitmapDataList;
    // 计数器
    private CountDownLatch countDownLatch;
    public ScreenShotVo(ArrayList<BitmapData> bitmapDataList, CountDownLatch countDownLatch){
        this.bitmapDataList=bitmapDataList;
        this.countDownLatch=countDownLatch;
    }

    /**
     * Appends with no duplicate check; the constructor's list must be non-null, and ArrayList is
     * not thread-safe for concurrent adds.
     */
    public void addBitmapData(String channelNum,Bitmap bitmap){
        bitmapDataList.add(new BitmapData(channelNum,bitmap));
    }
}
