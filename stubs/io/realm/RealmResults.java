package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's results: the rows a query found, as a list.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        // The list still holds the deleted rows afterwards, unlike Realm, whose results become
        // empty.
        realm.table(clazz).removeAll(rows);
        return !rows.isEmpty();
    }
}
