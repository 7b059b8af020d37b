package com.transsion.upload.bean

/** The object storage an upload token is for; type is the storage name the token carries. */
enum class UploadTstTokenStorageType(val type: String) {
    TST_TOKEN_STORAGE_OSS("oss"),
    TST_TOKEN_STORAGE_S3("s3"),
}
