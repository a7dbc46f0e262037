package x4

import java.util.Locale

/**
 * Only the language, so zh-CN and zh-TW both read as zh.
 */
object LanguageHolder {
    /** The device's language code. */
    fun current(): String = Locale.getDefault().language
}
