/*
 * Stand-in for the analytics service, which is not part of this project: each event is written to
 * android.util.Log.
 */
package i4

import android.util.Log

object Analytics {
    fun logEvent(category: String, action: String) {
        Log.i("Analytics", "$category: $action")
    }
}
