package com.dallatra.netmeeting.server;

import io.reactivex.Observable;

import l0.h0_2;

import s0.b0.f_2;
import s0.b0.w_2;
import s0.b0.y_2;

public interface RetrofitDownload {

    /**
     * Emits an h0_2 for the url given on each call.
     */
    @f_2
    @w_2
    Observable<h0_2> downloadRetrofit(@y_2 String url);
}
