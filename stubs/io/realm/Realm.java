// Stand-in for Realm (its engine is native code for Android devices only): a read-only store
// over the configured file, a JSON array whose objects are read with Gson into the class asked for.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static final Gson gson = new Gson();

    private final RealmConfiguration configuration;
    /** The objects of each class asked for, read once for all the queries of this instance. */
    private final Map<Class<?>, List<?>> loaded = new HashMap<>();
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call setDefaultConfiguration() first");
        }
        // A new instance on every call, unlike Realm, which hands back the same reference-counted
        // instance on one thread until every holder has closed it.
        return new Realm(defaultConfiguration);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> objects = (List<E>) loaded.get(clazz);
        if (objects == null) {
            // The file is read once per instance, so later changes to it are not seen, unlike
            // Realm, whose queries run on live data.
            objects = read(clazz);
            loaded.put(clazz, objects);
        }
        return new RealmQuery<>(clazz, objects);
    }

    private <E extends RealmObject> List<E> read(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        try (Reader reader = new InputStreamReader(new FileInputStream(configuration.file), StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement element : array) {
                objects.add(gson.fromJson(element, clazz));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + configuration.file, e);
        }
        return objects;
    }

    /**
     * Detached copies, so that changing them leaves the store as it is.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) gson.fromJson(gson.toJson(object), object.getClass()));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }
}
