// Stand-in for the OkGo library's store of upload records, kept in memory for the process.
package com.lzy.okgo.db;

public class UploadManager extends BaseDao {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }
}
