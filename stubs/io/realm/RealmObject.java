/* Stand-in for Realm (not the real library, which is native): base class of the app's stored classes. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
