// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.FindListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.*;
import java.util.*;

/**
 * A query on the table of the listener's row type. findObjects filters, then sorts, then skips,
 * then limits (a limit of 0, the default, means none).
 */
public class BmobQuery<T> {
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private final Map<String, Object> greaterThan = new LinkedHashMap<>();
    private final Set<String> include = new HashSet<>();
    private final List<String> order = new ArrayList<>();
    private int limit;
    private int skip;
    private String relationField;
    private BmobPointer relationParent;

    public void addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
    }

    /** Numbers only; a row without the column does not match. */
    public void addWhereGreaterThan(String key, Object value) {
        greaterThan.put(key, value);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    /** Comma-separated keys, "-" before a key for descending; a missing column sorts lowest. */
    public void order(String keys) {
        order.clear();
        for (String key : keys.split(",")) {
            if (!key.trim().isEmpty()) order.add(key.trim());
        }
    }

    /** The pointer field comes back filled from its row instead of with only its objectId. */
    public void include(String field) {
        include.add(field);
    }

    /** Keeps only the rows in the relation column field of the parent's row. */
    public void addWhereRelatedTo(String field, BmobPointer parent) {
        relationField = field;
        relationParent = parent;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(Context context, final FindListener<T> listener) {
        listener.onStart();
        try {
            Class<?> cls = rowClass(listener);
            if (cls == null || !BmobObject.class.isAssignableFrom(cls)) {
                throw new BmobObject.Failure(BmobObject.BAD_INPUT, "the listener must name its row type");
            }
            final List<T> result = new ArrayList<>();
            synchronized (BmobObject.LOCK) {
                JSONObject db = BmobObject.load(context);
                JSONArray table = BmobObject.table(db, BmobObject.tableOf(cls));
                Set<String> related = relatedIds(db);
                List<JSONObject> rows = new ArrayList<>();
                for (int i = 0; i < table.length(); i++) {
                    JSONObject row = table.getJSONObject(i);
                    if ((related == null || related.contains(row.optString("objectId"))) && matches(row)) rows.add(row);
                }
                Collections.sort(rows, this::compareRows);
                int from = Math.min(skip, rows.size());
                int to = limit > 0 ? Math.min(rows.size(), from + limit) : rows.size();
                for (JSONObject row : rows.subList(from, to)) {
                    BmobObject bean = (BmobObject) cls.getDeclaredConstructor().newInstance();
                    bean.fill(db, row, include);
                    result.add((T) bean);
                }
            }
            BmobObject.post(() -> listener.onSuccess(result));
        } catch (BmobObject.Failure f) {
            BmobObject.post(() -> listener.onError(f.code, f.getMessage()));
        } catch (Exception e) {
            BmobObject.post(() -> listener.onError(BmobObject.STORAGE_ERROR, "storage error: " + e));
        }
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
            Object value = row.opt(entry.getKey());
            Object wanted = entry.getValue();
            if (value instanceof Number && wanted instanceof Number) {
                if (((Number) value).doubleValue() != ((Number) wanted).doubleValue()) return false;
            } else if (value == null || !value.equals(wanted)) {
                return false;
            }
        }
        for (Map.Entry<String, Object> entry : greaterThan.entrySet()) {
            Object value = row.opt(entry.getKey());
            Object than = entry.getValue();
            if (!(value instanceof Number) || !(than instanceof Number)
                    || ((Number) value).doubleValue() <= ((Number) than).doubleValue()) return false;
        }
        return true;
    }

    private int compareRows(JSONObject a, JSONObject b) {
        for (String key : order) {
            boolean descending = key.startsWith("-");
            Object x = a.opt(descending ? key.substring(1) : key);
            Object y = b.opt(descending ? key.substring(1) : key);
            int c;
            if (x == null || y == null) {
                c = x == null ? (y == null ? 0 : -1) : 1;
            } else if (x instanceof Number && y instanceof Number) {
                c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            } else {
                c = x.toString().compareTo(y.toString());
            }
            if (c != 0) return descending ? -c : c;
        }
        return 0;
    }

    /** The objectIds in the parent row's relation, or null when the query has no relation filter. */
    private Set<String> relatedIds(JSONObject db) throws Exception {
        if (relationParent == null) return null;
        Set<String> ids = new HashSet<>();
        JSONObject parent = BmobObject.find(BmobObject.table(db, relationParent.getClassName()), "objectId",
                relationParent.getObjectId());
        JSONObject relation = parent == null ? null : parent.optJSONObject(relationField);
        JSONArray members = relation == null ? null : relation.optJSONArray("objects");
        for (int i = 0; members != null && i < members.length(); i++) ids.add(members.getString(i));
        return ids;
    }

    /**
     * The class given as FindListener's type argument, followed down from the listener's class
     * so that type variables bound by a subclass are resolved; null if it is not a class.
     */
    private static Class<?> rowClass(Object listener) {
        Map<Type, Type> bound = new HashMap<>();
        for (Class<?> c = listener.getClass(); c != null && c != FindListener.class; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof ParameterizedType)) continue;
            ParameterizedType parent = (ParameterizedType) c.getGenericSuperclass();
            TypeVariable<?>[] params = ((Class<?>) parent.getRawType()).getTypeParameters();
            Type[] args = parent.getActualTypeArguments();
            for (int i = 0; i < args.length; i++) {
                bound.put(params[i], bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
            }
        }
        Type type = bound.get(FindListener.class.getTypeParameters()[0]);
        if (type instanceof ParameterizedType) type = ((ParameterizedType) type).getRawType();
        return type instanceof Class ? (Class<?>) type : null;
    }
}
