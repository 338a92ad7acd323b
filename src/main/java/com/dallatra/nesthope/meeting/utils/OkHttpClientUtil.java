/*
 * Builds one shared OkHttpClient and wraps it in GET, form POST and JSON POST helpers, most of
 * which put the server base path from App in front of the given url. Every request first passes an
 * interceptor that adds terminal, language, device and login headers. That interceptor then drops
 * any request whose MD5 key is already in requestIdsMap. Next the request passes
 * MyHttpInterceptor, which receives that same map. An authenticator resends a challenged request
 * once. Blocking helpers return the Response or null; async helpers hand the outcome to a
 * MyNetCall.
 */
package com.dallatra.nesthope.meeting.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.server.interceptor.MyHttpInterceptor;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okio.Buffer;

public class OkHttpClientUtil {
    private static final int READ_TIMEOUT = 10;
    private static final int CONNECT_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;
    private final OkHttpClient okHttpClient;
    private static final String TAG = "OkHttp";
    public static final String CUSTOM_REPEAT_REQ_PROTOCOL = "MY_CUSTOM_REPEAT_REQ_PROTOCOL";
    /**
     * Age in milliseconds that a duplicate's registered key must exceed before the user also gets
     * the loading toast.
     */
    private static final long CLICK_TIME = 3000;
    /**
     * Maps the upper-case MD5 of a request's text form to the time that request was let through.
     * It is static, so there is one table per process.
     */
    public static ConcurrentHashMap<String, Long> requestIdsMap = new ConcurrentHashMap<>();
    private static final int MSG_PLEASE_WAIT = 1;
    /**
     * Bound to the main looper because the interceptor runs on OkHttp threads and a Toast needs a
     * looper thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_PLEASE_WAIT == msg.what) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(), R.string.loading);
            }
        }
    };

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 构造函数初始化不同时设置的值
     */
    private OkHttpClientUtil() {
        // OkHttp calls this when a response asks for credentials. The first challenge counts 1, so
        // the same request is sent again unchanged. The challenge to that retry counts 2, and null
        // makes OkHttp give that response to the caller.
        Authenticator authenticator = new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                if (responseCount(response) >= 2) {
                    return null; // If we've failed 2 times, give up.
                } else {
                    Request request = response.request();
                    return request.newBuilder().build();
                }
            }
        };

        // Added before the logging interceptor, so that interceptor and the network both see the
        // added headers and body tag.
        Interceptor interceptor = (Interceptor.Chain chain) -> {
            Request.Builder builder = chain.request().newBuilder();

            builder.header("Terminal", "30");
            if (App.getInstance().getLanguage() != null) {
                builder.header("Language", App.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(App.getInstance().getDeviceId())) {
                builder.header("Device-Id", App.getInstance().getDeviceId());
            }

            UserInfo userInfo = App.getInstance().getUserInfo();
            if (userInfo != null) {
                // The value is the token type and the access token joined by a space. It is read
                // from App on every request, so a new login applies at once.
                builder.header("Authorization", userInfo.getTokenType() + " " + userInfo.getAccessToken())
                .header("Tenant-Id", userInfo.getTenantId());
            }
            // The request's text form leaves out the body, so the body's MD5 goes in as a tag: the
            // key (here and in MyHttpInterceptor) then tells apart requests that differ in body.
            if (chain.request().body() != null) {
                Buffer buffer = new Buffer();
                chain.request().body().writeTo(buffer);
                builder.tag(String.class, buffer.md5().hex());
            }
            Request realRequest = builder.build();

            // 以请求内容的MD5作为重复请求的判断依据
            String md5 = MD5Util.getUpperMD5Str(realRequest.toString());
            // Only the first caller with a given key goes on to the network. This interceptor
            // never removes the key, so while it remains every identical request is stopped here.
            Long time = requestIdsMap.get(md5);
            if (time == null) {
                // 可以请求
                requestIdsMap.put(md5, System.currentTimeMillis());

                LogUtils.e("REPEAT-REQUEST", "注册请求:" + md5 + " ----  " + Thread.currentThread().getName());
                return chain.proceed(realRequest).newBuilder().build();
            } else {
                // 重复请求超过一定时间后提示用户稍候
                if (System.currentTimeMillis() - time > CLICK_TIME) {
                    mHandler.sendEmptyMessage(MSG_PLEASE_WAIT);
                }
                LogUtils.i("REPEAT-REQUEST", "重复请求" + md5 + "  ---------------重复请求 ----" + Thread.currentThread().getName());
                // 不进行请求，返回自定义协议的空响应
            }
            // The chain is not proceeded, so no network call is made. Instead a response is built
            // locally, with its protocol looked up from CUSTOM_REPEAT_REQ_PROTOCOL.
            return new Response.Builder().protocol(Protocol.get(CUSTOM_REPEAT_REQ_PROTOCOL))
                    .request(realRequest).build();
        };
        MyHttpInterceptor logging = new MyHttpInterceptor(requestIdsMap);
        logging.setLevel(MyHttpInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 不使用代理
        builder.proxy(Proxy.NO_PROXY);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        builder.authenticator(authenticator);
        builder.addInterceptor(logging);
        okHttpClient = builder.build();
    }

    private static final byte[] LOCKER = new byte[0];
    private static OkHttpClientUtil mInstance;

    /**
     * Creates the single instance lazily under LOCKER with a second null check, so threads racing
     * on the first call build the client only once.
     */
    public static OkHttpClientUtil getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Blocks the calling thread. An IOException is printed and becomes null, so callers must check
     * for null and close any returned response.
     */
    public Response getData(String url) {
        Request request = new Request.Builder().get().url(App.getInstance().getServerBasePath() + url).build();
        Call call = okHttpClient.newCall(request);
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Response postData(String url, Map<String, String> map) {
        RequestBody body = setRequestBody(map);
        Request request = new Request.Builder().post(body).url(App.getInstance().getServerBasePath() + url).build();
        Call call = okHttpClient.newCall(request);
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * OkHttp runs both callback methods on its dispatcher thread, not the main thread, so
     * myNetCall must switch threads before touching views.
     */
    public void getDataAsync(String url, final MyNetCall myNetCall) {
        Request request = new Request.Builder().get().url(App.getInstance().getServerBasePath() + url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                myNetCall.success(call, response);
            }
        });
    }

    /**
     * map must be non-null, since setUrlParam iterates over it.
     */
    public void getDataAsync(String url, Map<String, String> map, final MyNetCall myNetCall) {
        url = setUrlParam(url, map);
        Request request = new Request.Builder().get().url(App.getInstance().getServerBasePath() + url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response Response) throws IOException {
                myNetCall.success(call, Response);
            }
        });
    }

    /**
     * With query true the parameters go into the URL and the body is an empty form; otherwise they
     * are sent as form fields. Both paths post through buildRequest.
     */
    public void postDataAsync(String url, Map<String, String> map, boolean query, final MyNetCall myNetCall) {
        RequestBody requestBody;
        if (query) {
            url = setUrlParam(url, map);
            requestBody = new FormBody.Builder().build();
        } else
            requestBody = setRequestBody(map);

        buildRequest(url, myNetCall, requestBody);
    }

    public void postDataAsync(String url, Map<String, String> map, final MyNetCall myNetCall) {
        RequestBody requestBody = setRequestBody(map);
        buildRequest(url, myNetCall, requestBody);
    }

    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Unlike the other helpers this uses url as given, without the server base path. A non-2xx
     * status becomes an IOException, and the body is read fully into a string.
     */
    public String postJson(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = okHttpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    public void postJsonAsync(String url, String json, MyNetCall myNetCall) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        buildRequest(url, myNetCall, body);
    }

    /**
     * A null map gives an empty form body; each entry becomes one form field.
     */
    private RequestBody setRequestBody(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null) {
            String key;
            //遍历map中所有参数到builder
            for (Object o : map.keySet()) {
                key = o.toString();
                builder.add(key, map.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Appends the entries in the map's iteration order, without encoding: the first with ? and the
     * rest with &. Example: "list" with {a=1, b=2} becomes "list?a=1&b=2". url is assumed to have
     * no query yet.
     */
    private String setUrlParam(String url, Map<String, String> map) {
        boolean isF = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (isF) {
                url = url + "?" + entry.getKey() + "=" + entry.getValue();
                isF = false;
            } else
                url = url + "&" + entry.getKey() + "=" + entry.getValue();
        }
        return url;
    }

    private void buildRequest(String url, final MyNetCall myNetCall, RequestBody requestBody) {

        Request request = new Request.Builder().post(requestBody).url(App.getInstance().getServerBasePath() + url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response Response) throws IOException {
                myNetCall.success(call, Response);
            }
        });

    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    /**
     * Starts at 1 for this response and adds one for each earlier response it followed. Example:
     * an original 401 and then a retried 401 gives 2.
     */
    private static int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    private static boolean alreadyHasAuthorizationHeader(Request request) {
        String source = request.headers().toString();
        if (source.contains("Authorization")) {
            Log.w(TAG, "already add Auth header");
            return true;
        } else {
            return false;
        }
    }

}
