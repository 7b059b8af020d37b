/*
 * Tracker settings whose fields map to the JSON keys report_type, report_time and version. Only
 * version keeps its own name as the key.
 */
package com.transsion.push.bean;

import app.json.annotation.JsonField;

public class TrackerConfig {
    @JsonField(name = "report_type")
    public int reportType;
    @JsonField(name = "report_time")
    public long reportTime;
    @JsonField(name = "version")
    public int version;

    @Override
    public String toString() {
        return "TrackerConfig{" +
                "reportType=" + reportType +
                ", reportTime=" + reportTime +
                ", version=" + version +
                '}';
    }
}
