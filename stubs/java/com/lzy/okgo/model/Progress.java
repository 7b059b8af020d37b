// Stand-in for the OkGo library's download/upload progress record, also the stored row of a download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public transient long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public transient Throwable exception;

    private transient long lastTime;
    private transient long lastSize;

    /** Adds newly moved bytes; updates fraction and speed. */
    public void addBytes(long count) {
        currentSize += count;
        fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
        long now = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = now;
            lastSize = currentSize;
        } else if (now - lastTime >= 300) {
            speed = (currentSize - lastSize) * 1000 / (now - lastTime);
            lastTime = now;
            lastSize = currentSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Progress && tag != null && tag.equals(((Progress) o).tag);
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }
}
