package androidx.compose.foundation.text.input.internal

/** The name the collecting screens use for [TaggedFlowCollector] (target, kind). */
typealias a_2 = TaggedFlowCollector
