/*
 * Pairs a Command with flags for whether a back step and a forward step remain.
 */
package com.daldalia.audio.waveformviewdemo.undoredo

import java.io.Serializable

data class OperateResult(
    var command: Command=Command(),
    var hasBackCommand: Boolean = false,
    var hasForwardCommand: Boolean = false): Serializable
