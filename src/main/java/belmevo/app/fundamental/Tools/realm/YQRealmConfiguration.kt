/*
 * Builds the one Realm configuration for the parcels database: a named file at schema version 7,
 * upgraded through YQRealmMigration, with queries and writes allowed on the UI thread.
 */
package belmevo.app.fundamental.Tools.realm

import io.realm.RealmConfiguration

object YQRealmConfiguration
{
    private const val REALM_FILE_NAME = "parcels.realm"
    private const val SCHEMA_VERSION = 7L

    @JvmStatic
    val instance: RealmConfiguration = RealmConfiguration.Builder()
            .name(REALM_FILE_NAME) //设置文件名
            .migration(YQRealmMigration())
            .schemaVersion(SCHEMA_VERSION)
            .allowQueriesOnUiThread(true)
            .allowWritesOnUiThread(true)
            .build()
}
