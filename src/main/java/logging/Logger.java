package logging;

import android.util.Log;

/**
 * 日志: the message is formatted with the args where there are any and written to android.util.Log.
 */
public class Logger {

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    private static String format(String message, Object[] args) {
        // With no args a literal % passes through; with args, a mismatched format throws.
        return args.length == 0 ? message : String.format(message, args);
    }
}
