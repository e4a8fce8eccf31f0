/* Stand-in for Realm (not the real library): the Realm a migration gets. The in-memory Realm has no file from
   an older schema, so no migration ever runs. */
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
