/* Stand-in for Realm (not the real library, which is native): an in-memory Realm shared by all instances of the
   process. copyToRealmOrUpdate stores a copy of an object, or updates the stored object with the same
   @PrimaryKey value in place; queries return the stored objects, so changing one inside a transaction changes
   what is stored, like a managed object. Async transactions run later on the main thread. Nothing is kept on
   disk, so a new process starts empty. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    // stored objects by class, in insertion order
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static Handler handler;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private Realm() {
    }

    public static synchronized void init(Context ctx) {
        if (ctx == null) throw new IllegalArgumentException("Non-null context required.");
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    /**
     * Each call returns a new, stateless Realm, whereas Realm hands out a reference-counted
     * instance cached per thread and opens it with the default configuration; here the
     * configuration passed to setDefaultConfiguration is never read.
     */
    public static synchronized Realm getDefaultInstance() {
        if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * An exception thrown by the transaction propagates with no rollback, so changes made before
     * it stay in the store, whereas Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * Realm runs the transaction on a background thread, but this stub runs it on the main thread
     * after the current message and then calls onSuccess there too.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        synchronized (Realm.class) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> {
            new Realm().executeTransaction(transaction);
            if (onSuccess != null) onSuccess.onSuccess();
        });
    }

    /**
     * Fields are copied by reference, so objects that the given one points to are shared with the
     * caller instead of being copied into the store as Realm does.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            if (objects == null) {
                objects = new ArrayList<>();
                store.put(clazz, objects);
            }
            Object keyValue = read(key, object);
            for (Object stored : objects) {
                if (stored == object) return object;
                if (Objects.equals(read(key, stored), keyValue)) {
                    copyFields(object, stored);
                    return (E) stored;
                }
            }
            E copy = (E) newInstance(clazz);
            copyFields(object, copy);
            objects.add(copy);
            return copy;
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        if (objects == null) return new ArrayList<>();
        List<E> copies = new ArrayList<>();
        for (E object : toList(objects)) copies.add(copyToRealmOrUpdate(object));
        return copies;
    }

    /* unmanaged copies of stored objects, which stay readable after close (as in Realm) */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : toList(realmObjects)) {
            E copy = (E) newInstance(object.getClass());
            copyFields(object, copy);
            copies.add(copy);
        }
        return copies;
    }

    /* Nothing to release: the data lives in memory for the whole process. */
    @Override
    public void close() {
    }

    /* removes these stored objects */
    static void remove(List<?> objects) {
        synchronized (store) {
            for (List<Object> stored : store.values()) stored.removeIf(o -> objects.stream().anyMatch(x -> x == o));
        }
    }

    /* a snapshot of the stored objects of clazz */
    @SuppressWarnings("unchecked")
    static <E> List<E> stored(Class<E> clazz) {
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
        }
    }

    /* the field named name of clazz or of a superclass */
    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) f.set(to, f.get(from));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static <E> List<E> toList(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E object : objects) list.add(object);
        return list;
    }
}
