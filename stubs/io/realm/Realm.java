/*
 * Stand-in for the Realm database, whose native core cannot load on the JVM or under Robolectric.
 * Each configuration is one JSON file in the folder given to init(): {"version": 7, "Model": [rows]},
 * each class's rows under its simple name, fields under the Java field names, dates as epoch
 * milliseconds. Instances of one file share its data; each write transaction saves the file.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm {
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            out.value(date.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            return new Date(in.nextLong());
        }
    }.nullSafe()).create();

    private static final Map<File, JsonObject> OPEN_FILES = new HashMap<>();
    private static File folder;

    private final File file;
    private final JsonObject data;

    private Realm(File file, JsonObject data) {
        this.file = file;
        this.data = data;
    }

    public static void init(Context context) {
        folder = context.getFilesDir();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File file = new File(folder, configuration.name);
        JsonObject data = OPEN_FILES.get(file);
        if (data == null) {
            try {
                data = file.exists() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject() : new JsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A file newer than the configuration keeps its version here; Realm refuses a schema
            // version below the file's.
            long oldVersion = data.has("version") ? data.get("version").getAsLong() : configuration.version;
            data.addProperty("version", Math.max(oldVersion, configuration.version));
            OPEN_FILES.put(file, data);
            if (oldVersion < configuration.version) {
                configuration.migration.migrate(new DynamicRealm(data), oldVersion, configuration.version);
                new Realm(file, data).save();
            }
        }
        return new Realm(file, data);
    }

    /**
     * Rows are parsed into new detached objects on each call, unlike Realm, whose query results
     * are live managed objects.
     */
    public <E> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (JsonElement row : rows(clazz)) {
            objects.add(GSON.fromJson(row, clazz));
        }
        return new RealmQuery<>(objects);
    }

    /**
     * A transaction that throws leaves its changes in the shared data, unsaved; Realm cancels the
     * transaction and discards them.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        save();
    }

    /**
     * No open transaction is required here, while Realm throws IllegalStateException for writes
     * outside one.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            JsonObject row = GSON.toJsonTree(object).getAsJsonObject();
            String key = primaryKey(object.getClass());
            JsonArray rows = rows(object.getClass());
            int i = 0;
            while (i < rows.size() && !Objects.equals(rows.get(i).getAsJsonObject().get(key), row.get(key))) {
                i++;
            }
            if (i < rows.size()) {
                rows.set(i, row);
            } else {
                rows.add(row);
            }
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        data.add(clazz.getSimpleName(), new JsonArray());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    private JsonArray rows(Class<?> clazz) {
        if (!data.has(clazz.getSimpleName())) {
            data.add(clazz.getSimpleName(), new JsonArray());
        }
        return data.getAsJsonArray(clazz.getSimpleName());
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    private void save() {
        try {
            Files.writeString(file.toPath(), GSON.toJson(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
