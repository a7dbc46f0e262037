/*
 * Converts a latest-event JSON string stored under schema version 6 into the map shape used from
 * version 7, with keys time_iso, description and location. It returns null for null or empty
 * input, and for any failure during conversion, which is logged.
 */
package belmevo.app.fundamental.Tools.realm.trackingdalmodelV7

import com.google.gson.Gson
import i4.Logger
import k4.DateUtil
import java.util.TimeZone

const val TAG = "TrackingDALModelV7MigrationHelper"
fun migrateEventFromV6(json: String?): String? {
    try {
        if (json.isNullOrEmpty()) {
            return null;
        }
        val eventMap = Gson().fromJson(json, Map::class.java)!!
        val timeIso = (eventMap["a"] as? String)?.let {
            DateUtil.format(DateUtil.parse(it, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"))
        }
        val description = eventMap["z"] as? String
        // Joins the non-empty values of keys c and d with a comma and a space: c = "X" and d = ""
        // give "X", and a missing c and d give "".
        val location = listOfNotNull(eventMap["c"] as? String, eventMap["d"] as? String).filter { it.isNotEmpty() }.joinToString(", ")
        return Gson().toJson(mapOf("time_iso" to timeIso, "description" to description, "location" to location))
    } catch (e: Throwable) {
        Logger.error(TAG, "最新事件转换异常: $e")
        return null;
    }
}
