/*
 * Tracker reply: status, message, and the TrackerConfig read from the JSON key "data" rather than
 * from "config".
 */
package com.transsion.push.bean;

import app.json.annotation.JsonField;

public class TrackerResponse {
    public int status;
    public String message;
    @JsonField(name = "data")
    public TrackerConfig config;

    @Override
    public String toString() {
        return "TrackerResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", config=" + config +
                '}';
    }
}
