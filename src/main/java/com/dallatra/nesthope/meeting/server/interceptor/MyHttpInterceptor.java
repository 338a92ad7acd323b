package com.dallatra.nesthope.meeting.server.interceptor;

import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MD5Util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logging interceptor that also ends a request's duplicate block: once the answer (or failure) is
 * back, the request's key (MD5 of the request text, as OkHttpClientUtil registers it) is removed
 * from the shared map, so the same request may be sent again.
 */
public class MyHttpInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    public enum Level {
        NONE, BASIC
    }

    private final Map<String, Long> requestIdsMap;
    private Level level = Level.NONE;

    public MyHttpInterceptor(Map<String, Long> requestIdsMap) {
        this.requestIdsMap = requestIdsMap;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (level == Level.BASIC) {
                LogUtils.d(TAG, "<-- " + response.code() + " " + request.method() + " " + request.url());
            }
            return response;
        } finally {
            requestIdsMap.remove(MD5Util.getUpperMD5Str(request.toString()));
        }
    }
}
