/*
 * Process-wide singleton that holds the current mark channel number and buffers stroke strings
 * that arrive before the draw board size is set. addMarkStroke stores strokes only while the size
 * flag is false, and the buffered list can then be read back with getAllMarkStroke.
 * clearWhenMarkFinished resets both the flag and the buffer. destroy drops the instance, so the
 * next getInstance call builds a fresh one.
 */
package com.dallatra.nesthope.meeting.module.mark;

import java.util.ArrayList;
import java.util.List;

public class MarkManager {

    private String channelNum;
    private boolean initDrawBoardSize;
    private final List<String> markStrokeWhenUnInitDrawBoardSize = new ArrayList<>();

    private static volatile MarkManager instance;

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

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setInitDrawBoardSize(boolean value) {
        this.initDrawBoardSize = value;
    }

    /**
     * Returns true when the stroke was buffered. Once setInitDrawBoardSize(true) has been called
     * it returns false and stores nothing, leaving the stroke to the caller.
     */
    public boolean addMarkStroke(String strokeData) {
        if (initDrawBoardSize) {
            return false;
        }
        markStrokeWhenUnInitDrawBoardSize.add(strokeData);
        return true;
    }

    public void clearAllMarkStroke() {
        markStrokeWhenUnInitDrawBoardSize.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it alter the buffer.
     */
    public List<String> getAllMarkStroke() {
        return markStrokeWhenUnInitDrawBoardSize;
    }

    public void clearWhenMarkFinished() {
        setInitDrawBoardSize(false);
        clearAllMarkStroke();
    }

    public void destroy() {
        // Any code still holding the old instance keeps its channel number and flag, but sees an
        // emptied stroke list.
        instance = null;
        clearAllMarkStroke();
    }
}
