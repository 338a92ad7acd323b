/*
 * Process-wide singleton holding the current mark channel number and buffering stroke strings that
 * arrive before the draw board size is known. Callers offer strokes through addMarkStroke until
 * setInitDrawBoardSize(true), then replay them from getAllMarkStroke; clearWhenMarkFinished resets
 * both for the next session.
 */
package com.dallatra.netmeeting.module.mark;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记相关的全局变量
 */
public class MarkManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile MarkManager instance;
    private String channelNum; // 通道号

    private final List<String> markStrokeWhenUnInitDrawBoardSize = new ArrayList<>(); // 直到收到初始化画板尺寸的消息前, 画笔数据都需要缓存起来, 用做还原画笔
    private boolean initDrawBoardSize;

    private MarkManager() {

    }

    public static MarkManager getInstance() {
        if (instance == null) {
            synchronized (MarkManager.class) {
                if (instance == null) {
                    instance = new MarkManager();
                }
            }
        }
        return instance;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setInitDrawBoardSize(boolean initDrawBoardSize) {
        this.initDrawBoardSize = initDrawBoardSize;
    }


    // 添加画笔数据(还没收到绘制尺寸)
    public boolean addMarkStroke(String data) {
        // Once the size is known this returns false and stores nothing, telling the caller to draw
        // the stroke directly.
        if (initDrawBoardSize) {
            return false;
        }
        markStrokeWhenUnInitDrawBoardSize.add(data);
        return true;
    }

    public void clearAllMarkStroke() {
        markStrokeWhenUnInitDrawBoardSize.clear();
    }

    public List<String> getAllMarkStroke() {
        // Returns the live list, so later adds or clears show through to the caller.
        return markStrokeWhenUnInitDrawBoardSize;
    }

    public void clearWhenMarkFinished() {
        setInitDrawBoardSize(false);
        clearAllMarkStroke();
    }

    public void destroy() {
        // The next getInstance call builds a fresh manager; this object's buffer is emptied but
        // its channel number stays set.
        instance = null;
        clearAllMarkStroke();
    }
}
