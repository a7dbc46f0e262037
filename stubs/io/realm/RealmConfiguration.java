/*
 * Stand-in for Realm's configuration (see Realm.java): the file's name, its schema version and the
 * migration that brings an older file to that version.
 */
package io.realm;

public class RealmConfiguration {
    final String name;
    final long version;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        version = builder.version;
        migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long version;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder schemaVersion(long version) {
            this.version = version;
            return this;
        }

        /** Allows queries on the main thread, which the stand-in never refuses. */
        public Builder allowQueriesOnUiThread(boolean allowed) {
            return this;
        }

        /** Allows writes on the main thread, which the stand-in never refuses. */
        public Builder allowWritesOnUiThread(boolean allowed) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
