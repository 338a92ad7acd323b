package com.dallatra.nesthope.meeting.utils;

import android.content.Context;

import com.dallatra.nesthope.meeting.App;

import org.json.JSONObject;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls of the EZVIZ open API that the player SDK does not make itself: PTZ start/stop (used for
 * focus) and the device permission query. Requests are form posts carrying the EZVIZ access token
 * stored by the meeting, sent to the server base path of config.properties. Callbacks run on an
 * OkHttp thread.
 */
public class EzvizOkHttpUtil {
    private static final String PTZ_START = "api/lapp/device/ptz/start";
    private static final String PTZ_STOP = "api/lapp/device/ptz/stop";
    private static final String DEVICE_PERMISSION = "api/lapp/device/permission";

    private static final EzvizOkHttpUtil INSTANCE = new EzvizOkHttpUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static EzvizOkHttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * direction follows the EZVIZ PTZ codes (10 near focus, 11 far focus); the callback gets
     * whether the API answered code "200".
     */
    public void startPtz(String deviceSerial, int channelNo, int direction, int speed, Consumer<Boolean> callback) {
        post(PTZ_START, form(deviceSerial)
                .add("channelNo", String.valueOf(channelNo))
                .add("direction", String.valueOf(direction))
                .add("speed", String.valueOf(speed)), json -> callback.accept(json != null && "200".equals(json.optString("code"))));
    }

    public void stopPtz(String deviceSerial, int channelNo, Consumer<Boolean> callback) {
        post(PTZ_STOP, form(deviceSerial).add("channelNo", String.valueOf(channelNo)),
                json -> callback.accept(json != null && "200".equals(json.optString("code"))));
    }

    /**
     * The callback gets the answer, {"meta":{"code":...}} with 2009 for a device that cannot be
     * reached, or null when the request failed.
     */
    public void devicePermission(String deviceSerial, Consumer<JSONObject> callback) {
        post(DEVICE_PERMISSION, form(deviceSerial), callback);
    }

    private FormBody.Builder form(String deviceSerial) {
        Context context = App.getInstance().getApplicationContext();
        return new FormBody.Builder()
                .add("accessToken", SPUtil.getYsyAccessToken(context))
                .add("deviceSerial", deviceSerial);
    }

    private void post(String path, FormBody.Builder form, Consumer<JSONObject> callback) {
        Request request = new Request.Builder().url(App.getInstance().getServerBasePath() + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.accept(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try (Response r = response) {
                    json = new JSONObject(r.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.accept(json);
            }
        });
    }
}
