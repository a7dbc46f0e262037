/* Stand-in for Realm's base of stored models (see Realm.java); it has no fields of its own. */
package io.realm;

public abstract class RealmObject {
}
