/*
 * Reads the active and archived tracking records from TrackingDALRealmManager and serialises each
 * one with Gson, returning one JSON string per record, with active records first and archived ones
 * after them.
 */
package belmevo.app.trackrecorddal.trackingdal

import com.google.gson.Gson
import java.util.ArrayList

/*数据库升级工具*/
class RealmUpdateTool {
    private val TAG = "RealmTool"

    fun checkDatabaseUpdate(): List<String> {
        val list = TrackingDALRealmManager().activatedList
        val archiveList = TrackingDALRealmManager().archiveList
        val totalList = list.plus(archiveList)
        val resultList: MutableList<String> = ArrayList()
        for (trackInfo in totalList) {
            val json = Gson().toJson(trackInfo)
            resultList.add(json)
        }
        return resultList
    }

}
