/*
 * Stand-in for Realm (io.realm): names the store a Realm opens.
 */
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * A configuration is the path of a Realm file in the app's files directory. The stand-in keeps
 * the data in memory under that path, so there is no schema version to migrate.
 */
public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory;
        private String fileName = Realm.DEFAULT_REALM_NAME;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        /** Kept for the callers: an in-memory store has no schema to version. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** Kept for the callers: an in-memory store never needs a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, fileName).getAbsolutePath());
        }
    }
}
