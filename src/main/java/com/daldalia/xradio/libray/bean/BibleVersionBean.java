/*
 * Serializable holder for the server's list of Bible versions. The outer object wraps a list of
 * inner entries, and each entry pairs a numeric id with a version name.
 */
package com.daldalia.xradio.libray.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The Bible versions the server offers; each has an id and a name (e.g. "KJV").
 */
public class BibleVersionBean implements Serializable {
    /**
     * Null until setVersion is called, so callers must check it before iterating.
     */
    private List<BibleInnerVersionBean> version;

    public List<BibleInnerVersionBean> getVersion() {
        return version;
    }

    public void setVersion(List<BibleInnerVersionBean> version) {
        this.version = version;
    }

    /**
     * Static nested, so entries can be created and serialized without an outer instance.
     */
    public static class BibleInnerVersionBean implements Serializable {
        private int id;
        private String version;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
