package language

/** The language manager under the name the language-change code uses. */
typealias LanguageManager = locale.LocaleManager
