// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * A row of a table. Columns are objectId and the subclass fields (down to, not including, this
 * class). A BmobObject field is kept as {"__type":"Pointer","className","objectId"}, a BmobRelation
 * field as {"__type":"Relation","className","objects":[objectIds]}. The work is done at once on
 * the caller's thread; the listener hears of it later on the main thread. All tables and the
 * signed-in user live in one JSON file, files/backend.json:
 * {"tables": {"TableName": [row, ...]}, "currentUser": "objectId"}.
 */
public class BmobObject implements Serializable {
    private static final long serialVersionUID = 1L;
    // Error codes given to onFailure / onError.
    static final int BAD_INPUT = 1, NOT_FOUND = 2, NAME_TAKEN = 3, BAD_LOGIN = 4, STORAGE_ERROR = 5;

    private String objectId;
    private String tableName;
    private final HashMap<String, Number> increments = new HashMap<>();
    static final Object LOCK = new Object();

    /** What an operation does to the loaded data; write() saves it afterwards. */
    interface Work {
        void on(JSONObject db) throws Exception;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName != null ? tableName : tableOf(getClass());
    }

    public void increment(String key) {
        increment(key, 1);
    }

    /** Adds amount to the column at the next save or update; a missing column counts as 0. */
    public void increment(String key, Number amount) {
        Number old = increments.get(key);
        increments.put(key, old == null ? amount : add(old, amount));
    }

    /** Writes a new row with a new objectId, which is set on this object. */
    public void save(Context context, SaveListener listener) {
        final String[] id = new String[1];
        Failure failure = write(context, db -> id[0] = insert(db));
        if (failure == null) saved(id[0]);
        reply(listener, failure);
    }

    /**
     * Writes the non-null fields, the increments and the relation additions into row objectId. A
     * user's new username must not be another user's.
     */
    public void update(Context context, final String objectId, UpdateListener listener) {
        Failure failure = write(context, db -> {
            JSONObject row = find(table(db, getTableName()), "objectId", objectId);
            if (row == null) throw new Failure(NOT_FOUND, "no object " + objectId + " in " + getTableName());
            String name = this instanceof BmobUser ? ((BmobUser) this).getUsername() : null;
            JSONObject owner = name == null ? null : find(table(db, getTableName()), "username", name);
            if (owner != null && owner != row) throw new Failure(NAME_TAKEN, "username " + name + " is already taken");
            writeTo(row);
        });
        if (failure == null) increments.clear();
        reply(listener, failure);
    }

    static String tableOf(Class<?> cls) {
        return BmobUser.class.isAssignableFrom(cls) ? "_User" : cls.getSimpleName();
    }

    /** Adds a row for this object to db and returns its new objectId (set here by saved()). */
    String insert(JSONObject db) throws Exception {
        JSONArray rows = table(db, getTableName());
        String id;
        do {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        } while (find(rows, "objectId", id) != null);
        // Only objectId and the object's own fields are stored; the hosted backend also stamps
        // createdAt and updatedAt on every row, which this stub never writes.
        JSONObject row = new JSONObject().put("objectId", id);
        writeTo(row);
        rows.put(row);
        return id;
    }

    void saved(String id) {
        objectId = id;
        increments.clear();
    }

    private void writeTo(JSONObject row) throws Exception {
        for (Field field : fields(getClass())) {
            Object value = field.get(this);
            String key = field.getName();
            if (value instanceof BmobRelation) {
                JSONObject relation = row.optJSONObject(key);
                if (relation == null) relation = new JSONObject().put("__type", "Relation").put("objects", new JSONArray());
                JSONArray ids = relation.getJSONArray("objects");
                for (BmobObject member : ((BmobRelation) value).getObjects()) {
                    if (member.objectId == null || contains(ids, member.objectId)) continue;
                    ids.put(member.objectId);
                    relation.put("className", member.getTableName());
                }
                row.put(key, relation);
            } else if (value instanceof BmobObject) {
                BmobObject target = (BmobObject) value;
                if (target.objectId != null) {
                    row.put(key, new JSONObject().put("__type", "Pointer")
                            .put("className", target.getTableName()).put("objectId", target.objectId));
                }
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                row.put(key, value);
            }
        }
        for (Map.Entry<String, Number> entry : increments.entrySet()) {
            Object old = row.opt(entry.getKey());
            row.put(entry.getKey(), add(old instanceof Number ? (Number) old : 0, entry.getValue()));
        }
    }

    /**
     * Sets objectId and the fields named like the row's columns. A pointer becomes a new object of
     * the field's type, filled from its row if the field is in include, else with only its
     * objectId. Relation columns and a user's password are not copied back.
     */
    void fill(JSONObject db, JSONObject row, Set<String> include) throws Exception {
        objectId = row.optString("objectId", null);
        for (Field field : fields(getClass())) {
            String key = field.getName();
            Object value = row.opt(key);
            Class<?> type = field.getType();
            if (value == null || (this instanceof BmobUser && key.equals("password"))) continue;
            if (BmobObject.class.isAssignableFrom(type)) {
                String id = value instanceof JSONObject ? ((JSONObject) value).optString("objectId", null) : null;
                if (id == null) continue;
                BmobObject target = (BmobObject) type.getDeclaredConstructor().newInstance();
                JSONObject targetRow = include.contains(key)
                        ? find(table(db, ((JSONObject) value).optString("className")), "objectId", id) : null;
                if (targetRow != null) target.fill(db, targetRow, new HashSet<String>());
                else target.objectId = id;
                field.set(this, target);
            } else if (convert(type, value) != null) {
                field.set(this, convert(type, value));
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts onSuccess (failure null) or onFailure to a SaveListener or UpdateListener, if any. */
    static void reply(final Object listener, final Failure failure) {
        post(() -> {
            if (listener instanceof SaveListener) {
                if (failure == null) ((SaveListener) listener).onSuccess();
                else ((SaveListener) listener).onFailure(failure.code, failure.getMessage());
            } else if (listener instanceof UpdateListener) {
                if (failure == null) ((UpdateListener) listener).onSuccess();
                else ((UpdateListener) listener).onFailure(failure.code, failure.getMessage());
            }
        });
    }

    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = cls; c != null && c != BmobObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !names.add(field.getName())) continue;
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static Object convert(Class<?> type, Object value) {
        boolean number = value instanceof Number;
        if (type == String.class) return number || value instanceof String || value instanceof Boolean ? String.valueOf(value) : null;
        if (type == Boolean.class || type == boolean.class) return value instanceof Boolean ? value : null;
        if (!number) return null;
        if (type == Integer.class || type == int.class) return ((Number) value).intValue();
        if (type == Long.class || type == long.class) return ((Number) value).longValue();
        if (type == Double.class || type == double.class) return ((Number) value).doubleValue();
        return null;
    }

    private static Number add(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return a.doubleValue() + b.doubleValue();
        }
        return a.longValue() + b.longValue();
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) return true;
        }
        return false;
    }

    static JSONObject load(Context context) throws Exception {
        File file = new File(context.getFilesDir(), "backend.json");
        if (!file.exists()) return new JSONObject();
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Loads, runs work and saves under LOCK; returns null, or the failure to report. */
    static Failure write(Context context, Work work) {
        try {
            synchronized (LOCK) {
                JSONObject db = load(context);
                work.on(db);
                try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "backend.json"))) {
                    out.write(db.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return null;
        } catch (Failure f) {
            return f;
        } catch (Exception e) {
            return new Failure(STORAGE_ERROR, "storage error: " + e);
        }
    }

    /** The rows of a table; a missing table is added empty. */
    static JSONArray table(JSONObject db, String name) throws Exception {
        if (db.optJSONObject("tables") == null) db.put("tables", new JSONObject());
        JSONObject tables = db.getJSONObject("tables");
        if (tables.optJSONArray(name) == null) tables.put(name, new JSONArray());
        return tables.getJSONArray(name);
    }

    /** The first row whose column key holds value, or null. */
    static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value != null && value.equals(rows.getJSONObject(i).optString(key, null))) return rows.getJSONObject(i);
        }
        return null;
    }
}
