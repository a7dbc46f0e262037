package i4

import android.util.Log

/**
 * 日志: the message is formatted with the args where there are any and written to android.util.Log.
 */
object Logger {
    fun error(tag: String, message: String, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    fun debug(tag: String, message: String, vararg args: Any?) {
        Log.d(tag, format(message, args))
    }

    /**
     * With no args the message is logged as is, so a literal % needs no escaping.
     */
    private fun format(message: String, args: Array<out Any?>) = if (args.isEmpty()) message else message.format(*args)
}
