/* Stand-in for Realm (not the real library, which is native): marks a class whose objects Realm keeps. */
package io.realm;

public interface RealmModel {
}
