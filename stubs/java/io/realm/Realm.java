// Stand-in for Realm Java (io.realm.Realm): a small working store. The objects are kept as JSON
// (Gson) per class in files/default.realm.json, so they last across restarts. Writes happen in
// transactions: a transaction works on a copy of the stored data, which is written back when it
// ends without an exception and dropped otherwise. executeTransactionAsync runs the transaction on
// a background thread and calls the success or error callback on the caller's thread, as Realm does.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static File sFile;

    /** The data of the running transaction, stored objects by class name; null outside one. */
    private Map<String, List<JsonObject>> mTransactionData;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Called once by the Application; the store is the file in this context's files dir. */
    public static void init(Context context) {
        synchronized (LOCK) {
            sFile = new File(context.getFilesDir(), "default.realm.json");
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Removes every stored object of the class. Only inside a transaction. */
    public void delete(Class<? extends RealmObject> clazz) {
        transactionData().remove(clazz.getName());
    }

    /**
     * Stores the object, replacing a stored object of its class with the same @PrimaryKey value.
     * Only inside a transaction.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        JsonObject json = GSON.toJsonTree(object).getAsJsonObject();
        String key = primaryKeyName(object.getClass());
        List<JsonObject> list = transactionData().computeIfAbsent(object.getClass().getName(), name -> new ArrayList<>());
        list.removeIf(stored -> Objects.equals(stored.get(key), json.get(key)));
        list.add(json);
        return object;
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction on a background thread. Once it is stored, onSuccess (when given) runs
     * on the calling thread, which needs a Looper. When it throws, nothing of it is stored and
     * onError gets the exception there instead.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler handler = new Handler(Looper.myLooper());
        ASYNC.execute(() -> {
            Realm realm = new Realm();
            try {
                synchronized (LOCK) {
                    realm.mTransactionData = read();
                    transaction.execute(realm);
                    write(realm.mTransactionData);
                }
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } catch (Throwable e) {
                handler.post(() -> onError.onError(e));
            }
        });
    }

    <E extends RealmObject> E findFirst(Class<E> clazz) {
        synchronized (LOCK) {
            Map<String, List<JsonObject>> data = mTransactionData != null ? mTransactionData : read();
            List<JsonObject> list = data.get(clazz.getName());
            return list == null || list.isEmpty() ? null : GSON.fromJson(list.get(0), clazz);
        }
    }

    private Map<String, List<JsonObject>> transactionData() {
        if (mTransactionData == null) {
            throw new IllegalStateException("Realm data can only be changed inside a transaction.");
        }
        return mTransactionData;
    }

    private static String primaryKeyName(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field.getName();
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field.");
    }

    private static Map<String, List<JsonObject>> read() {
        if (!sFile.exists()) {
            return new HashMap<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(sFile), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, new TypeToken<HashMap<String, List<JsonObject>>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + sFile, e);
        }
    }

    private static void write(Map<String, List<JsonObject>> data) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(sFile), StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        }
    }
}
