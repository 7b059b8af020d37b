package com.transsion.push.tpush

/**
 * The app's push receiver as FcmPushHelper holds it: while one is set, a new token registers the
 * device again and incoming messages are handled; without one they are dropped.
 */
class PushCallback
