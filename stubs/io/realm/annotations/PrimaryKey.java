/* Stand-in for Realm (not the real library): marks the field that identifies an object; copyToRealmOrUpdate
   replaces the stored object with the same value. Kept at run time, unlike the real one, as the in-memory
   Realm reads it by reflection. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
