package app.locale

import android.app.Activity
import java.util.Locale

/**
 * One open activity's language state: the locale it shows now, and the locale it is waiting to
 * switch to (null when none is pending, e.g. a change of layout direction waits for a recreate).
 */
class LocaleState(val activity: Activity, var activityLocale: Locale?) {
    var expectLocale: Locale? = null

    override fun toString(): String = "LocaleState(activity=${activity.javaClass.simpleName}, activityLocale=$activityLocale, expectLocale=$expectLocale)"
}
