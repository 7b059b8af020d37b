package timer

import playeradapter.RadioCallback

/** The player screen's timed refresh of the radio schedule (the radio page's callback). */
interface TimerCallback : RadioCallback
