/*
 * Declares Retrofit POST endpoints to favorite content, cancel one favorite or cancel several in
 * one batch; host is sent in the URL query while the payload travels in the body.
 */
package com.transsion.base.deps.favorite;

import com.tn.lib.net.bean.BaseDto;

import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

/**
 * All three calls take a host string and a RequestBody argument, and yield BaseDto<String>.
 */
public interface FavoriteApi {
    /**
     * In Java a Kotlin suspend function takes a trailing Continuation and returns Object, which is
     * either the suspension marker or the result.
     */
    @POST("/wefeed-fm-bff/content/batch-cancel-favorite")
    Object batchCancelFavorite(@Query("host") String str, @retrofit2.http.Body RequestBody s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);

    @POST("/wefeed-fm-bff/content/cancel-favorite")
    Object cancelFavorite(@Query("host") String str, @retrofit2.http.Body RequestBody s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);

    @POST("/wefeed-fm-bff/content/favorite")
    Object favorite(@Query("host") String str, @retrofit2.http.Body RequestBody s0_2Var, kotlin.coroutines.Continuation<? super BaseDto<String>> continuation);
}
