/* Stand-in for Realm's untyped view of a file during a migration (see Realm.java). */
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {
    private final JsonObject data;

    DynamicRealm(JsonObject data) {
        this.data = data;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(data);
    }
}
