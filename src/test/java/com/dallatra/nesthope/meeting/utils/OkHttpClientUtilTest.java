package com.dallatra.nesthope.meeting.utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared client's header interceptor and its duplicate check, driven with a stand-in chain. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientUtilTest {
    @After
    public void forgetRequests() {
        OkHttpClientUtil.requestIdsMap.clear();
    }

    @Test
    public void postsWithOtherBodiesToOneUrlAreNoDuplicates() throws Exception {
        Interceptor headers = OkHttpClientUtil.getInstance().getOkHttpClient().interceptors().get(0);
        // the first answer is not back yet, so its key stays registered
        headers.intercept(chain(post("a")));
        assertEquals(200, headers.intercept(chain(post("b"))).code());
    }

    private static Request post(String name) {
        return new Request.Builder().url("http://127.0.0.1:18080/blade-auth/oauth/token")
                .post(new FormBody.Builder().add("username", name).build()).build();
    }

    /** A chain that answers 200 to whatever goes on. */
    private static Interceptor.Chain chain(Request request) {
        return (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(), new Class<?>[]{Interceptor.Chain.class},
                (proxy, method, args) -> "request".equals(method.getName()) ? request
                        : new Response.Builder().request((Request) args[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "")).build());
    }
}
