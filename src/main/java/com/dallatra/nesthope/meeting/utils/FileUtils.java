package com.dallatra.nesthope.meeting.utils;

import java.io.File;

public class FileUtils {

    /**
     * The last path segment of a path or URL.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file's length in bytes as text; "0" when it does not exist.
     */
    public static String getFileSize(String path) {
        return String.valueOf(new File(path).length());
    }
}
