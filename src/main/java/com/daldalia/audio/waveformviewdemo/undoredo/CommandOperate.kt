/*
 * Lists the edit kinds a Command carries, each with its revoke counterpart.
 */
package com.daldalia.audio.waveformviewdemo.undoredo

enum class CommandOperate {
    COMMAND_NONE,
    COMMAND_CUT, COMMEND_CUT_REVOKE, //剪切和撤销
    COMMAND_DELETE, COMMAND_DELETE_REVOKE //删除和撤销
}
