/*
 * Upgrades the stored TrackingDALModel schema one version at a time until an old Realm file
 * reaches the configured schema version. Each if-block handles one version and then advances the
 * local counter, so a file at version 3 runs the blocks for 3, 4, 5 and 6 in that order. If the
 * class is absent from the schema, get returns null and each block's changes are skipped.
 */
package belmevo.app.fundamental.Tools.realm

import io.realm.DynamicRealm
import io.realm.RealmMigration
import java.util.Date
import belmevo.app.fundamental.Tools.realm.trackingdalmodelV7.migrateEventFromV6

class YQRealmMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // 逐级升级，每完成一步版本号加一
        var version = oldVersion
        if (version == 1L) {
            realm.schema.get("TrackingDALModel")?.apply {
                addField("latestTrackTime", Date::class.java)
            }
            version++
        }
        if (version == 2L) {
            realm.schema.get("TrackingDALModel")?.apply {
                addField("toTop", Long::class.java)?.setNullable("toTop", true)
            }
            version++
        }
        if (version == 3L) {
            realm.schema.get("TrackingDALModel")?.apply {
                // Removing toTop drops its stored values, so the new nullable toptimestamp starts
                // empty on every object.
                removeField("toTop")
                addField("toptimestamp", Long::class.java)?.setNullable("toptimestamp", true)
            }
            version++
        }
        if (version == 4L) {
            realm.schema.get("TrackingDALModel")?.apply {
                addField("selectedMulCarriers", String::class.java)
            }
            version++
        }
        if (version == 5L) {
            realm.schema.get("TrackingDALModel")?.apply {
                addField("localStandardTime", Date::class.java)
            }
            version++
        }
        if (version == 6L) {
            realm.schema.get("TrackingDALModel")?.apply {
                addField("subPackageState", Int::class.java).setNullable("subPackageState", true)
                // The renamed field is set to null on every object, so old specialEvent contents
                // are not carried into extraInfo.
                renameField("specialEvent", "extraInfo").transform {
                    it.setString("extraInfo", null)
                }
                renameField("toptimestamp", "topTimestamp")
                // Clears the stored tracking results on every object and rewrites latestEvent into
                // the newer JSON shape through migrateEventFromV6; a failed conversion leaves
                // latestEvent null.
                transform {
                    // 最新事件的类结构发生变化，需要进行字符串转换
                    it.setInt("trackRet", -1000)
                    it.setDate("latestTrackTime", null)
                    it.setString("trackResult", null)
                    it.setString("latestEvent", migrateEventFromV6(it.getString("latestEvent")))
                }
            }
        }
    }

}
