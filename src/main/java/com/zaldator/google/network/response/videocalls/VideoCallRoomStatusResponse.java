package com.zaldator.google.network.response.videocalls;

/**
 * Reply of the room status call; data is null when the question has no room.
 */
public class VideoCallRoomStatusResponse {

    private RoomStatus data;

    public RoomStatus getData() {
        return data;
    }
}
