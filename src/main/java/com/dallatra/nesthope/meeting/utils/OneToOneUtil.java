/*
 * Returns channel "1" when the given UUID matches the logged-in user's UUID and "2" otherwise, so
 * user info must already be set in App.
 */
package com.dallatra.nesthope.meeting.utils;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;

public class OneToOneUtil {
    public static String userUUIdToChannelNum(String userUUId) {
        if (TextUtils.equals(App.getInstance().getUserInfo().getUserUUId(), userUUId))
            return "1";
        else
            return "2";
    }
}
