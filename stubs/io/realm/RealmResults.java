/* Stand-in for Realm (not the real library): the objects a query found, in insertion order (a snapshot; the
   objects themselves are the stored ones). */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /* removes the found objects from the store */
    public boolean deleteAllFromRealm() {
        Realm.remove(items);
        return !items.isEmpty();
    }
}
