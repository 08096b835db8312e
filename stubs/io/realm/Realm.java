package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's database, whose native core does not load on the JVM: each configuration's
 * rows are kept in memory, by class, under the path that its file would have, for as long as the
 * process runs. Transactions run at once and are not rolled back when they throw.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> files = new HashMap<>();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> tables;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Map<Class<?>, List<Object>> tables) {
        this.tables = tables;
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = new File(context.getFilesDir(), configuration.name).getPath();
        Map<Class<?>, List<Object>> tables = files.get(path);
        if (tables == null) {
            tables = new HashMap<>();
            files.put(path, tables);
        }
        return new Realm(tables);
    }

    List<Object> table(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Appends every object even when a row with the same primary key is stored, and needs no open
     * transaction. This differs from Realm, which replaces the row with that key and throws
     * outside a write transaction.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects)
            table(object.getClass()).add(object);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void deleteAll() {
        tables.clear();
    }
}
