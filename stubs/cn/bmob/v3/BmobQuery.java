// Local stand-in for the Bmob SDK class cn.bmob.v3.BmobQuery: a query on one table of the local
// JSON-file store (see Bmob). The table is found the way the SDK finds it, from the type argument
// of the listener's class (FindListener<Opera> -> "Opera"). As on the Bmob cloud, a query without
// setLimit returns at most 10 rows, and no query more than 500.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SQLQueryListener;

public class BmobQuery<T> {
    private final List<Predicate<JsonObject>> where = new ArrayList<>();
    private final List<Object[]> relatedTo = new ArrayList<>();
    private List<BmobQuery<T>> or;
    private String order;
    private String include;
    private int limit = 10;
    private int skip;

    public BmobQuery() {
    }

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        JsonElement v = json(value);
        where.add(row -> same(row.get(key), v));
        return this;
    }

    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        JsonElement v = json(value);
        where.add(row -> !same(row.get(key), v));
        return this;
    }

    /** The string in column {@code key} contains {@code value}. */
    public BmobQuery<T> addWhereContains(String key, String value) {
        where.add(row -> {
            JsonElement e = row.get(key);
            return value != null && e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                    && e.getAsString().contains(value);
        });
        return this;
    }

    public BmobQuery<T> addWhereExists(String key) {
        where.add(row -> row.get(key) != null && !row.get(key).isJsonNull());
        return this;
    }

    public BmobQuery<T> addWhereDoesNotExists(String key) {
        where.add(row -> row.get(key) == null || row.get(key).isJsonNull());
        return this;
    }

    public BmobQuery<T> addWhereGreaterThan(String key, Object value) {
        JsonElement v = json(value);
        where.add(row -> {
            Integer c = compare(row.get(key), v);
            return c != null && c > 0;
        });
        return this;
    }

    public BmobQuery<T> addWhereGreaterThanOrEqualTo(String key, Object value) {
        JsonElement v = json(value);
        where.add(row -> {
            Integer c = compare(row.get(key), v);
            return c != null && c >= 0;
        });
        return this;
    }

    public BmobQuery<T> addWhereContainedIn(String key, Collection<?> values) {
        List<JsonElement> vs = jsonAll(values);
        where.add(row -> vs.stream().anyMatch(v -> same(row.get(key), v)));
        return this;
    }

    public BmobQuery<T> addWhereNotContainedIn(String key, Collection<?> values) {
        List<JsonElement> vs = jsonAll(values);
        where.add(row -> vs.stream().noneMatch(v -> same(row.get(key), v)));
        return this;
    }

    /** The rows held by relation column {@code key} of the row {@code owner} points to. */
    public BmobQuery<T> addWhereRelatedTo(String key, BmobPointer owner) {
        relatedTo.add(new Object[]{key, owner});
        return this;
    }

    /** Also requires any one of {@code queries} to match. */
    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        or = new ArrayList<>(queries);
        return this;
    }

    /** Comma-separated columns, each ascending or, with a leading '-', descending. */
    public BmobQuery<T> order(String keys) {
        order = keys;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Comma-separated pointer columns whose rows are loaded whole. */
    public BmobQuery<T> include(String keys) {
        include = keys;
        return this;
    }

    /**
     * The store is read and filtered on the calling thread and only the callback is posted,
     * whereas the SDK sends the query over the network without blocking the caller.
     */
    public void findObjects(final FindListener<T> listener) {
        List<T> found = null;
        BmobException error = null;
        try {
            Class<T> type = type(listener, FindListener.class);
            String table = Bmob.tableOf(type);
            found = new ArrayList<>();
            for (JsonObject row : select(table)) found.add(Bmob.toObject(row, table, include, type));
        } catch (BmobException e) {
            error = e;
        }
        final List<T> list = found;
        final BmobException e = error;
        Bmob.post(() -> listener.done(list, e));
    }

    public void getObject(String objectId, final QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            Class<T> type = type(listener, QueryListener.class);
            String table = Bmob.tableOf(type);
            JsonObject row = Bmob.find(table, "objectId", objectId);
            if (row == null) throw new BmobException(101, "object not found for " + objectId + ".");
            found = Bmob.toObject(row, table, include, type);
        } catch (BmobException e) {
            error = e;
        }
        final T object = found;
        final BmobException e = error;
        Bmob.post(() -> listener.done(object, e));
    }

    /**
     * Only a count statement is understood here, with conditions that use = or != joined by and;
     * any other BQL, such as a select of whole rows or a condition with < or >, which the SDK
     * runs, fails here with error 9015.
     */
    private static final Pattern COUNT = Pattern.compile(
            "(?i)\\s*select\\s+count\\s*\\(\\s*[\\w*]+\\s*\\)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?\\s*;?\\s*");
    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*(=|!=)\\s*(.+?)\\s*");

    /** Runs a BQL count: {@code select count(x) from T [where a = v and b != w ...]}. */
    public void doSQLQuery(String bql, final SQLQueryListener<T> listener) {
        BmobQueryResult answer = null;
        BmobException error = null;
        try {
            Matcher m = COUNT.matcher(bql);
            if (!m.matches()) throw new BmobException(9015, "unsupported BQL: " + bql);
            BmobQuery<Object> q = new BmobQuery<>();
            if (m.group(2) != null) {
                for (String condition : m.group(2).split("(?i)\\s+and\\s+")) {
                    Matcher c = CONDITION.matcher(condition);
                    if (!c.matches()) throw new BmobException(9015, "unsupported BQL condition: " + condition);
                    if (c.group(2).equals("=")) q.addWhereEqualTo(c.group(1), literal(c.group(3)));
                    else q.addWhereNotEqualTo(c.group(1), literal(c.group(3)));
                }
            }
            answer = new BmobQueryResult(q.matching(m.group(1)).size());
        } catch (BmobException e) {
            error = e;
        }
        final BmobQueryResult result = answer;
        final BmobException e = error;
        Bmob.post(() -> listener.done(result, e));
    }

    private static JsonElement literal(String text) {
        if (text.length() >= 2 && (text.startsWith("'") || text.startsWith("\"")) && text.endsWith(text.substring(0, 1))) {
            return new JsonPrimitive(text.substring(1, text.length() - 1));
        }
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) return new JsonPrimitive(Boolean.parseBoolean(text));
        try {
            return new JsonPrimitive(new BigDecimal(text));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(text);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> type(Object listener, Class<?> base) throws BmobException {
        Class<?> type = Bmob.typeArgument(listener, base);
        if (type == null) throw new BmobException(9015, "cannot tell the table from " + listener.getClass().getName());
        return (Class<T>) type;
    }

    // ---- evaluation ----

    /** The rows of {@code table} that match, in stored order. */
    private List<JsonObject> matching(String table) throws BmobException {
        List<Predicate<JsonObject>> all = new ArrayList<>(where);
        addRelated(all);
        List<List<Predicate<JsonObject>>> any = new ArrayList<>();
        if (or != null) {
            for (BmobQuery<T> q : or) {
                List<Predicate<JsonObject>> each = new ArrayList<>(q.where);
                q.addRelated(each);
                any.add(each);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Bmob.read(table)) {
            JsonObject row = e.getAsJsonObject();
            if (all.stream().allMatch(p -> p.test(row))
                    && (any.isEmpty() || any.stream().anyMatch(ps -> ps.stream().allMatch(p -> p.test(row))))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The matching rows, ordered, then paged by skip and limit. */
    private List<JsonObject> select(String table) throws BmobException {
        List<JsonObject> rows = matching(table);
        Comparator<JsonObject> byOrder = (a, b) -> 0;
        for (String key : order == null ? new String[0] : order.split(",")) {
            String k = key.trim();
            if (k.isEmpty()) continue;
            boolean descending = k.startsWith("-");
            String column = descending ? k.substring(1) : k;
            Comparator<JsonObject> byKey = (a, b) -> sortOrder(a.get(column), b.get(column));
            byOrder = byOrder.thenComparing(descending ? byKey.reversed() : byKey);
        }
        rows.sort(byOrder);
        int from = Math.min(Math.max(skip, 0), rows.size());
        int count = limit <= 0 ? 10 : Math.min(limit, 500);
        return rows.subList(from, Math.min(from + count, rows.size()));
    }

    /** Turns each addWhereRelatedTo into "objectId is one of the owner's relation ids". */
    private void addRelated(List<Predicate<JsonObject>> into) throws BmobException {
        for (Object[] r : relatedTo) {
            BmobPointer owner = (BmobPointer) r[1];
            JsonObject ownerRow = Bmob.find(owner.getClassName(), "objectId", String.valueOf(owner.getObjectId()));
            JsonElement relation = ownerRow == null ? null : ownerRow.get((String) r[0]);
            JsonArray ids = Bmob.isType(relation, "Relation") && relation.getAsJsonObject().has("objects")
                    ? relation.getAsJsonObject().getAsJsonArray("objects") : new JsonArray();
            into.add(row -> ids.contains(row.get("objectId")));
        }
    }

    private static JsonElement json(Object value) {
        return value == null ? null : Bmob.GSON.toJsonTree(value);
    }

    private static List<JsonElement> jsonAll(Collection<?> values) {
        List<JsonElement> out = new ArrayList<>();
        for (Object v : values) out.add(json(v));
        return out;
    }

    /** The objectId a pointer (or a plain id string) names, else null. */
    private static String id(JsonElement e) {
        if (Bmob.isType(e, "Pointer") && e.getAsJsonObject().has("objectId")) {
            return e.getAsJsonObject().get("objectId").getAsString();
        }
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : null;
    }

    /**
     * Whether stored value {@code s} equals query value {@code v}: pointers by objectId (against a
     * pointer or an id string), a relation or an array when it holds {@code v}, numbers by value.
     */
    private static boolean same(JsonElement s, JsonElement v) {
        if (s == null || s.isJsonNull()) return v == null || v.isJsonNull();
        if (v == null || v.isJsonNull()) return false;
        if (s.isJsonArray()) {
            for (JsonElement e : s.getAsJsonArray()) if (same(e, v)) return true;
            return false;
        }
        if (Bmob.isType(s, "Relation")) {
            JsonElement ids = s.getAsJsonObject().get("objects");
            return id(v) != null && ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(id(v)));
        }
        if (Bmob.isType(s, "Pointer")) return id(v) != null && id(v).equals(id(s));
        Integer c = compare(s, v);
        return c != null ? c == 0 : s.equals(v);
    }

    /** Compares two numbers, two strings or two booleans; null for anything else. */
    private static Integer compare(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) return null;
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
        if (x.isString() && y.isString()) return x.getAsString().compareTo(y.getAsString());
        if (x.isBoolean() && y.isBoolean()) return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        return null;
    }

    /** Sort order: missing values first, then by value. */
    private static int sortOrder(JsonElement a, JsonElement b) {
        boolean aMissing = a == null || a.isJsonNull();
        boolean bMissing = b == null || b.isJsonNull();
        if (aMissing || bMissing) return Boolean.compare(!aMissing, !bMissing);
        Integer c = compare(a, b);
        return c != null ? c : a.toString().compareTo(b.toString());
    }
}
