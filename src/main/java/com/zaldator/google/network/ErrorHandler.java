/*
 * Turns a failed API call into text: the server error's message comes first, then a fixed offline
 * notice for UnknownHostException, else the throwable's own message; with both arguments null it
 * throws.
 */
package com.zaldator.google.network;

import com.zaldator.google.network.response.ApiResponseError;

import java.net.UnknownHostException;

public class ErrorHandler {

    public static String getApiErrorMessage(ApiResponseError error, Throwable t) {
        if (error != null) {
            return error.getMessage();
        } else {
            if (t instanceof UnknownHostException) {
                return "You seem to be offline. Please check your  internet connection.";
            } else {
                return t.getMessage();
            }
        }
    }


}
