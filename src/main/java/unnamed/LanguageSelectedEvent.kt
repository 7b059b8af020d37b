package unnamed

import com.daldalia.xradio.ugc.bean.LanguageBean

/**
 * Posted on the event bus when the language picker closes; carries the chosen language, or null
 * when none was chosen.
 */
class LanguageSelectedEvent(val language: LanguageBean?)
