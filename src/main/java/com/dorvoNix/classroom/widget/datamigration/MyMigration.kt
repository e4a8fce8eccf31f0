package com.dorvoNix.classroom.widget.datamigration

import com.orhanobut.logger.Logger
import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Brings a Realm file written with an older schema version up to the version set in
 * MyApplication, one version at a time. The stored classes have had no schema change that needs
 * data moved, so no step changes anything yet; a later model change adds its step here (keyed by
 * the version it leaves) together with a raised schemaVersion.
 */
class MyMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var version = oldVersion
        while (version < newVersion) {
            Logger.d("Realm schema $version -> ${version + 1}")
            version++
        }
    }

    // Realm compares configurations (and so their migrations) when the same file is opened twice.
    override fun equals(other: Any?): Boolean = other is MyMigration

    override fun hashCode(): Int = MyMigration::class.java.hashCode()
}
