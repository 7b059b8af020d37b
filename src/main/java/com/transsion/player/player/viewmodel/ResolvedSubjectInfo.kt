/*
 * Pairs a subject id with its subjectJson string as one immutable value.
 */
package com.transsion.player.player.viewmodel

data class ResolvedSubjectInfo(
    val subjectJson: String,
    val subjectId: String
)
