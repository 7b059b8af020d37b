package com.transsion.push.tpush

/** The push module's service as the service router hands it out (looked up by this type). */
interface TPushService
