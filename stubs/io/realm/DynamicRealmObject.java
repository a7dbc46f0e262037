/* Stand-in for Realm's untyped row, used during a migration (see Realm.java). */
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

public class DynamicRealmObject {
    final JsonObject row;

    DynamicRealmObject(JsonObject row) {
        this.row = row;
    }

    /**
     * A field that does not exist gives null here, unlike Realm, which throws.
     */
    public String getString(String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public void setString(String field, String value) {
        row.addProperty(field, value);
    }

    public void setInt(String field, int value) {
        row.addProperty(field, value);
    }

    public void setDate(String field, Date value) {
        row.add(field, Realm.GSON.toJsonTree(value));
    }
}
