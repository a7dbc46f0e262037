/*
 * Stand-in for Realm's schema of one class (see Realm.java): each change is made on every row of
 * the class.
 */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RealmObjectSchema {
    private final JsonArray rows;

    RealmObjectSchema(JsonArray rows) {
        this.rows = rows;
    }

    /** Adds a field: existing rows get 0 or false for a primitive type, else null. */
    public RealmObjectSchema a(String field, Class<?> type) {
        JsonElement value = !type.isPrimitive() ? JsonNull.INSTANCE
                : type == boolean.class ? new JsonPrimitive(false) : new JsonPrimitive(0);
        return p(object -> object.row.add(field, value));
    }

    /** Sets whether the field may hold null, which every field of a stored row may. */
    public RealmObjectSchema o(String field, boolean nullable) {
        return this;
    }

    /** Removes a field. */
    public RealmObjectSchema m(String field) {
        return p(object -> object.row.remove(field));
    }

    /** Renames a field, keeping its values. */
    public RealmObjectSchema n(String oldName, String newName) {
        return p(object -> object.row.add(newName, object.row.remove(oldName)));
    }

    /** Runs the function on every row. */
    public RealmObjectSchema p(Function function) {
        for (JsonElement row : rows) {
            function.apply(new DynamicRealmObject((JsonObject) row));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
