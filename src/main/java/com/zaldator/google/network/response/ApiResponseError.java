package com.zaldator.google.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import okio.BufferedSource;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The error body of the API: {"Status", "ErrorCode", "Message"}. Status is the HTTP status.
 */
public class ApiResponseError {

    private static final JsonAdapter<ApiResponseError> ADAPTER = new Moshi.Builder().build().adapter(ApiResponseError.class);

    @Json(name = "Status")
    private int status;
    @Json(name = "ErrorCode")
    private int errorCode;
    @Json(name = "Message")
    private String message;

    public ApiResponseError() {
    }

    public ApiResponseError(int status, int errorCode, String message) {
        this.status = status;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null for a body that is not such an error, or cannot be read.
     */
    public static ApiResponseError fromJson(String json) {
        try {
            return ADAPTER.fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null unless t is an HTTP error. Its body is read when it is an API error; otherwise the
     * error carries the HTTP status and message. The status always comes from the response.
     */
    public static ApiResponseError fromException(Throwable t) {
        if (!(t instanceof HttpException)) {
            return null;
        }
        HttpException httpException = (HttpException) t;
        ApiResponseError error = null;
        Response<?> response = httpException.response();
        if (response != null && response.errorBody() != null) {
            try {
                // Read from a copy of the buffered body, so later readers still find it.
                BufferedSource source = response.errorBody().source();
                source.request(Long.MAX_VALUE);
                error = fromJson(source.getBuffer().clone().readUtf8());
            } catch (Exception ignored) {
            }
        }
        if (error == null) {
            return new ApiResponseError(httpException.code(), 0, httpException.message());
        }
        error.status = httpException.code();
        if (error.message == null) {
            error.message = httpException.message();
        }
        return error;
    }
}
