package com.transsion.syvanix.bean

/**
 * Short-video subject types by their server code; only the types the pages compare against. The
 * codes follow the order of the video types (SyvanixModel.UGCVideoType: movie, tv, education,
 * music, ...), counted from 1. Compare subjectType against [value], never the ordinal.
 */
enum class SubjectType(val value: Int) {
    MOVIE(1),
    MUSIC(4),
}
