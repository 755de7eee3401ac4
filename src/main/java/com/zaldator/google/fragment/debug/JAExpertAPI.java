/*
 * Declares three Retrofit calls under /api.1/. authenticate sends its two strings as the
 * Authorization and X-AuthenticationAttemptSource headers and returns UserInfo; the others put ids
 * into the URL path, and postMessage sends a MessageRequest as the request body.
 */
package com.zaldator.google.fragment.debug;

import com.zaldator.google.network.request.MessageRequest;
import com.zaldator.google.network.response.PendingResponse;
import com.zaldator.google.network.response.ResponseSuccess;
import com.zaldator.google.network.response.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JAExpertAPI
{
    /**
     * The leading slash makes each path resolve from the host root of the base URL, dropping any
     * path segment the base URL has.
     */
    @GET("/api.1/authenticate.json")
    Call<UserInfo> authenticate(@Header("Authorization") String basic, @Header("X-AuthenticationAttemptSource") String source);

    @POST("/api.1/experts/{expertId}/questions/{questionId}/optout.json")
    Call<ResponseSuccess> questionOptOut(@Path("expertId") String expertId, @Path("questionId") String questionId);

    @POST("/api.1/questions/{Id}/messages.json")
    Call<PendingResponse> postMessage(@Path("Id") String questionId, @Body MessageRequest request);
}
