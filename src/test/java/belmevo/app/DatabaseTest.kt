/*
 * Robolectric tests of the tracking-record store. importRecords turns each pair into the JSON the
 * Flutter side sends and passes the list to insertFormFlutter. Each test then reads back through a
 * new TrackingDALRealmManager or RealmUpdateTool, covering list order, lookups, resets, export,
 * sync JSON, a failed import, and the migration of a version 1 file.
 */
package belmevo.app

import belmevo.app.fundamental.Tools.realm.trackingdalmodelV7.migrateEventFromV6
import belmevo.app.trackrecorddal.trackingdal.RealmUpdateTool
import belmevo.app.trackrecorddal.trackingdal.TrackingDALRealmManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone

/** Imports records the way the Flutter side sends them; each map lists the fields beside trackNo and firstCarrier. */
fun importRecords(vararg records: Pair<String, Map<String, Any>>) = TrackingDALRealmManager().insertFormFlutter(
        records.map { (trackNo, fields) -> Gson().toJson(mapOf("trackNo" to trackNo, "firstCarrier" to 100) + fields) })

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private fun trackNos(list: List<*>) = list.map { (it as belmevo.app.trackrecorddal.trackingdal.TrackingDALModel).trackNo }

    // A, B and C are active, D and E archived; only B has a topTimestamp, and the rest differ by
    // latestUpdateTime, with C newest of the active (11:00) and E newest of the archived (12:00).
    private fun importFour() = importRecords(
            "A" to mapOf("isArchived" to false, "latestUpdateTime" to "2024-05-01 10:00:00.000000"),
            "B" to mapOf("isArchived" to false, "topTimestamp" to "5", "latestUpdateTime" to "2024-05-01 09:00:00.000000"),
            "C" to mapOf("isArchived" to false, "latestUpdateTime" to "2024-05-01 11:00:00.000000"),
            "D" to mapOf("isArchived" to true, "latestUpdateTime" to "2024-05-01 08:00:00.000000"),
            "E" to mapOf("isArchived" to true, "latestUpdateTime" to "2024-05-01 12:00:00.000000"))

    @Test
    fun newInstallStartsEmpty() {
        assertTrue(TrackingDALRealmManager().activatedList.isEmpty())
    }

    @Test
    fun version1FileIsMigratedToVersion7() {
        val zone = TimeZone.getDefault()
        // The default zone is process-wide, so it is saved first and restored in finally, keeping
        // other tests on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            val file = File(RuntimeEnvironment.getApplication().filesDir, "parcels.realm")
            // The version 1 file is written before any manager opens the store, so the first open
            // finds it old and runs the migration.
            file.writeText(javaClass.getResource("/parcels_v1.realm")!!.readText())
            val model = TrackingDALRealmManager().getModelByTrackNo("RB1")
            assertNull(model.extraInfo)
            assertEquals(0L, model.topTimestamp)
            assertEquals(0, model.subPackageState)
            assertEquals(-1000, model.trackRet)
            assertNull(model.trackResult)
            assertNull(model.latestTrackTime)
            assertEquals("""{"time_iso":"2020-01-02T03:04:00Z","description":"Delivered","location":"Paris, FR"}""", model.latestEvent)
            assertTrue(file.readText().contains("\"version\":7"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun importReplacesWhatWasThere() {
        // OLD comes from a separate earlier import and is gone afterwards, so an import replaces
        // the stored records instead of merging.
        importRecords("OLD" to mapOf())
        importRecords("A" to mapOf("latestUpdateTime" to "2024-05-01 10:00:00.123456", "latestUnreadTrackTime" to "2024-05-01T09:00:00.000"),
                "B" to mapOf("packageStatus" to 3, "latestUpdateTime" to "2024-05-01 10:00:00.000000", "latestUnreadTrackTime" to "2024-05-01T11:30:00.000"))
        val manager = TrackingDALRealmManager()
        assertNull(manager.getModelByTrackNo("OLD"))
        val (a, b) = manager.getModelListByTrackNoList(listOf("A", "B"))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        // The six fraction digits .123456 keep only milliseconds, giving 10:00:00.123.
        assertEquals(format.parse("2024-05-01 10:00:00.123"), a.latestUpdateTime)
        assertEquals(0, a.packageState)
        // B's 11:30 unread time is later than its 10:00 update time and wins, while A's 09:00
        // unread time is earlier and A keeps 10:00; packageStatus fills packageState, which is 0
        // where absent.
        assertEquals(format.parse("2024-05-01 11:30:00.000"), b.latestUpdateTime)
        assertEquals(3, b.packageState)
    }

    @Test
    fun activeListPutsPinnedFirstThenNewest() {
        importFour()
        // B leads though its update time is oldest, because only it has a topTimestamp; then C
        // (11:00) before A (10:00), and archived D and E are left out.
        assertEquals(listOf("B", "C", "A"), trackNos(TrackingDALRealmManager().activatedList))
    }

    @Test
    fun archiveListHoldsArchivedNewestFirst() {
        importFour()
        assertEquals(listOf("E", "D"), trackNos(TrackingDALRealmManager().archiveList))
    }

    @Test
    fun looksUpRecordsByTrackNo() {
        importFour()
        val manager = TrackingDALRealmManager()
        assertEquals("C", manager.getModelByTrackNo("C").trackNo)
        // X has no record and is skipped; A and D keep the order of the given keys.
        assertEquals(listOf("A", "D"), trackNos(manager.getModelListByTrackNoList(listOf("A", "X", "D"))))
    }

    @Test
    fun resetModelClearsFetchedResults() {
        importRecords("A" to mapOf("trackNoAlias" to "Shoes", "packageStatus" to 4, "isArchived" to true, "hadRead" to false))
        val manager = TrackingDALRealmManager()
        val model = manager.resetModel(manager.getModelByTrackNo("A"))
        assertNull(model.trackNoAlias)
        assertEquals(0, model.packageState)
        assertEquals(false, model.archived)
        assertEquals(true, model.hadRead)
        assertEquals(2, model.trackStateType)
        assertTrue(System.currentTimeMillis() - model.latestUpdateTime.time < 60_000)
    }

    @Test
    fun exportsEveryRecordActiveFirst() {
        importFour()
        val exported = RealmUpdateTool().checkDatabaseUpdate().map { Gson().fromJson(it, Map::class.java)["trackNo"] }
        // Active records come first in the active list's order, then archived ones newest first.
        assertEquals(listOf("B", "C", "A", "E", "D"), exported)
    }

    @Test
    fun syncJsonHoldsWhatTheUserSets() {
        importRecords("A" to mapOf("trackNoAlias" to "Shoes", "isArchived" to false, "hadRead" to true, "topTimestamp" to "7", "extra" to "x"))
        val sync = Gson().fromJson(TrackingDALRealmManager().getModelByTrackNo("A").syncJson, Map::class.java)
        // The exact key set shows that hadRead and the extra field are left out.
        assertEquals(setOf("trackNo", "trackNoAlias", "firstCarrier", "secondCarrier", "isArchived", "topTimestamp", "extraInfo", "latestUpdateTime"), sync.keys)
        assertEquals("Shoes", sync["trackNoAlias"])
        // Gson reads numbers into a Map as Double, so the string "7" given as topTimestamp comes
        // back as 7.0.
        assertEquals(7.0, sync["topTimestamp"])
    }

    @Test
    fun migrateEventFromV6DropsBadJsonAndBlankLocationParts() {
        assertNull(migrateEventFromV6("{bad"))
        // Per the expected JSON, z's value becomes description and d's becomes location, while the
        // empty c is dropped.
        assertEquals("""{"description":"Sorted","location":"FR"}""", migrateEventFromV6("""{"z": "Sorted", "c": "", "d": "FR"}"""))
    }

    @Test
    fun importWithoutFirstCarrierStopsAfterOldRowsAreGone() {
        importRecords("OLD" to mapOf())
        assertThrows(NullPointerException::class.java) {
            TrackingDALRealmManager().insertFormFlutter(listOf("""{"trackNo": "NEW"}"""))
        }
        // The old rows are already deleted when the record without firstCarrier throws, so a
        // failed import leaves none of the previous records.
        assertNull(TrackingDALRealmManager().getModelByTrackNo("OLD"))
    }
}
