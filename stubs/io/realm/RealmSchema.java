/* Stand-in for Realm's schema of a file (see Realm.java). */
package io.realm;

import com.google.gson.JsonObject;

public class RealmSchema {
    private final JsonObject data;

    RealmSchema(JsonObject data) {
        this.data = data;
    }

    /** The class's schema, or null where the file has no such class. */
    public RealmObjectSchema get(String className) {
        return data.has(className) ? new RealmObjectSchema(data.getAsJsonArray(className)) : null;
    }
}
