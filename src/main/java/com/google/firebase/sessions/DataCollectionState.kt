package com.google.firebase.sessions

/** Whether an SDK that subscribes to sessions collects data: not there at all, collecting, or not collecting. */
internal enum class DataCollectionState {
    COLLECTION_SDK_NOT_INSTALLED,
    COLLECTION_ENABLED,
    COLLECTION_DISABLED,
}
