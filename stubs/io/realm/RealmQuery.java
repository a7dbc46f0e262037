/*
 * Stand-in for Realm's query (see Realm.java), over detached objects read from the file's rows.
 * Sorting takes null as lower than any value, as Realm does.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;

public class RealmQuery<E> {
    private final RealmResults<E> objects;

    RealmQuery(Collection<E> objects) {
        this.objects = new RealmResults<>(objects);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        // Filters at once, where Realm defers the query to findAll; an unknown field throws in
        // both.
        objects.removeIf(object -> !Objects.equals(value(object, field), value));
        return this;
    }

    /** Sorts by one field. */
    public RealmQuery<E> sort(String field, Sort sort) {
        objects.sort(order(field, sort));
        return this;
    }

    /** Sorts by two fields. */
    public RealmQuery<E> sort(String field1, Sort sort1, String field2, Sort sort2) {
        objects.sort(order(field1, sort1).thenComparing(order(field2, sort2)));
        return this;
    }

    public RealmResults<E> findAll() {
        return objects;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparator<E> order(String field, Sort sort) {
        Comparator<E> order = Comparator.comparing(object -> (Comparable) value(object, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return sort == Sort.DESCENDING ? order.reversed() : order;
    }

    private static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}
