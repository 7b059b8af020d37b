package com.cloud.hisavana.sdk.common.tranmeasure

/**
 * One pending measurement of an ad view: when it runs, [entry]'s target (the view being measured)
 * is handed to the entry's callback. Nothing runs while the entry, its callback or target is null.
 */
class MeasureTask(@JvmField var entry: Entry? = null) {

    /** What is measured and who is told. */
    class Entry(@JvmField val target: Any?, @JvmField val callback: Callback?)

    /** Told to measure [target] now. */
    interface Callback {
        fun onMeasure(target: Any)
    }
}
