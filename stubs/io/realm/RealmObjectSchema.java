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
    public RealmObjectSchema addField(String field, Class<?> type) {
        JsonElement value = !type.isPrimitive() ? JsonNull.INSTANCE
                : type == boolean.class ? new JsonPrimitive(false) : new JsonPrimitive(0);
        return transform(object -> object.row.add(field, value));
    }

    /** Sets whether the field may hold null, which every field of a stored row may. */
    public RealmObjectSchema setNullable(String field, boolean nullable) {
        return this;
    }

    /** Removes a field. */
    public RealmObjectSchema removeField(String field) {
        return transform(object -> object.row.remove(field));
    }

    /** Renames a field, keeping its values. */
    public RealmObjectSchema renameField(String oldName, String newName) {
        // A missing old field yields a null new one here; Realm throws.
        return transform(object -> object.row.add(newName, object.row.remove(oldName)));
    }

    /** Runs the function on every row. */
    public RealmObjectSchema transform(Function function) {
        for (JsonElement row : rows) {
            function.apply(new DynamicRealmObject((JsonObject) row));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
