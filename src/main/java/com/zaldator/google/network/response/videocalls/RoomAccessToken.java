package com.zaldator.google.network.response.videocalls;

/**
 * Reply of the room token call; data is the access token the video call connects with.
 */
public class RoomAccessToken {

    private String data;

    public String getData() {
        return data;
    }
}
