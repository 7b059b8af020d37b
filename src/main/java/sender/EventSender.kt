package sender

/** The log event sender: its buffer state and the owner that writes the buffer out. */
class EventSender(@JvmField var state: Any?, @JvmField var owner: Any?)
