package com.transsion.base.download.db;

/**
 * Declares no queries; the database returns it from getDownloadDao.
 */
public interface DownloadDao {
}
