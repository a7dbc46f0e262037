/* Stand-in for Realm's query results (see Realm.java): a list of the objects found. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike Realm's results, this list can be changed.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> objects) {
        super(objects);
    }

    /** A query over the same objects. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
