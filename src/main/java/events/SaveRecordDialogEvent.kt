package events

/** Posted when a finished FM recording should be offered for saving (the save dialog). */
class SaveRecordDialogEvent
