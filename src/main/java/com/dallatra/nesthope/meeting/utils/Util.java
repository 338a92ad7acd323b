package com.dallatra.nesthope.meeting.utils;

public class Util {

    /**
     * The extension of a file name, without the dot: "a.jpg" gives "jpg". A name without a dot is
     * returned whole.
     */
    public static String getFileName(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
