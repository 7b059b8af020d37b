package com.transsion.athena.data.model;

/** The analytics store's tables: the recorded events and each app id's upload config. */
public final class DataTables {
    private DataTables() {
    }

    public enum Table {
        EVENTS,
        APPID_CONFIG
    }
}
