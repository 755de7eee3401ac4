package com.zaldator.google.network.response.videocalls;

/**
 * A question's video call room. status is "InProgress", "Completed" or "Failed"; disabledDate is
 * the time in milliseconds the call ended, or was created while it still runs.
 */
public class RoomStatus {

    private String roomId;
    private String status;
    private Long disabledDate;

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public Long getDisabledDate() {
        return disabledDate;
    }
}
