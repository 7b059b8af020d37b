package timer

/** The player page's list update (the observer's name): the radio page's schedule payload it draws. */
typealias PageListPayload = app.timer.SchedulePayload
