/*
 * Holds one undoable edit on audio data: the operation, the range from startPos to endPos, an
 * internal orgStartPos and whether the waveform must be redrawn. Positions default to -1 until
 * they are set, and the class is Serializable.
 */
package com.daldalia.audio.waveformviewdemo.undoredo

import java.io.Serializable

data class Command(
    var commandOperate: CommandOperate= CommandOperate.COMMAND_NONE,//命令类型
    var startPos: Long = -1,//数据操作的起始位置
    var endPos: Long = -1,//数据操作的结束位置
    var orgStartPos: Long = -1L,//语音文件的起始位置, 内部使用
    var needRender: Boolean = true//是否需要重新渲染
): Serializable{
    // 复制时 orgStartPos 恢复为默认值
    fun copy(): Command {
            return Command(commandOperate, startPos, endPos, needRender = needRender)
        }



    /**
     * Formats the command for logging. The caller passes pos as the relative position; it is only
     * printed and never stored.
     */
    fun toString(pos: Long): String {
        return "command $commandOperate, startPosition   $startPos" +
                ",  endPosition  $endPos" +
                ",  相对位置： $pos, needRender: $needRender"
    }
}
