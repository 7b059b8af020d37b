package app.timer

/** A radio page's partial-update payload: the station's programme schedule ([programs], in time order) arrived. */
class SchedulePayload(val programs: List<Any?>)
