package event

/** The device part of an event buffer: the encoded vaid and whether it changed since the last write. */
class EventRecordBuilder {
    @JvmField
    var encodedVaid: String? = null

    @JvmField
    var vaidUpdated = false
}
