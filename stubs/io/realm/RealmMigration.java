/* Stand-in for Realm (not the real library): moves an older file to the current schema (never called by the
   in-memory Realm, which has no older file). */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
