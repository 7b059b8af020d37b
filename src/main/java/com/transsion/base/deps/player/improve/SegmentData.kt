package com.transsion.base.deps.player.improve

//内部使用的数据结构，方便传递解析后的片段信息
internal data class SegmentData(val url: String, val duration: Int)
