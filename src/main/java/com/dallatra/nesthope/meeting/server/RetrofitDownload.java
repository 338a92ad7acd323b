package com.dallatra.nesthope.meeting.server;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitDownload {

    /**
     * Emits a ResponseBody for the url given on each call.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadRetrofit(@Url String url);
}
