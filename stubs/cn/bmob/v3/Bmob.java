// Local stand-in for the Bmob SDK class cn.bmob.v3.Bmob. Instead of the Bmob cloud, every table is
// one JSON file, <files folder>/bmob/<Table>.json, holding an array of row objects. A row keeps
// its columns under the entity's own field names (Gson), plus objectId, createdAt and updatedAt
// ("yyyy-MM-dd HH:mm:ss"). A pointer column holds {"__type":"Pointer","className":T,"objectId":id};
// a relation column {"__type":"Relation","className":T,"objects":[ids]}. Users live in "_User",
// with their password in plain text. Work is done at once on the calling thread; listeners are
// called back later on the main thread.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.bmob.v3.exception.BmobException;

public class Bmob {
    private static volatile Context context;

    /**
     * This stub ignores appKey and keeps only the application context, which it uses to find the
     * JSON files; the Bmob SDK uses the key to identify the app on its cloud.
     */
    public static void initialize(Context context, String appKey) {
        Bmob.context = context.getApplicationContext();
    }

    // ---- the store, shared by the classes of this package ----

    static final Random RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    /** Writes a BmobObject held in a field of another one as a pointer; reads it as a whole object. */
    private static final TypeAdapterFactory POINTERS = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!BmobObject.class.isAssignableFrom(type.getRawType())) return null;
            final TypeAdapter<T> whole = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    BmobObject o = (BmobObject) value;
                    if (o == null || o.getObjectId() == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginObject().name("__type").value("Pointer").name("className").value(o.getTableName())
                            .name("objectId").value(o.getObjectId()).endObject();
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    return whole.read(in);
                }
            };
        }
    };

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(POINTERS)
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == BmobObject.class && f.getName().equals("tableName");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    static Context context() throws BmobException {
        if (context == null) throw new BmobException(9001, "Bmob.initialize has not been called");
        return context;
    }

    static Context contextOrNull() {
        return context;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    /** The type argument a listener subclass gives to {@code base}, e.g. Opera for FindListener<Opera>. */
    static Class<?> typeArgument(Object listener, Class<?> base) {
        for (Class<?> c = listener.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }

    /** The columns of an object: its fields, with BmobObject fields as pointers, nulls left out. */
    static JsonObject toRow(BmobObject o) {
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) (TypeAdapter<?>) GSON.getDelegateAdapter(POINTERS, TypeToken.get(o.getClass()));
        StringWriter text = new StringWriter();
        try {
            JsonWriter out = new JsonWriter(text);
            out.setSerializeNulls(false);
            adapter.write(out, o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return JsonParser.parseString(text.toString()).getAsJsonObject();
    }

    /** Maps a stored row into {@code type}, loading the rows its pointer columns in {@code include} name. */
    static <T> T toObject(JsonObject row, String table, String include, Class<T> type) throws BmobException {
        JsonObject copy = row.deepCopy();
        if (table.equals("_User")) copy.remove("password");
        if (include != null) {
            for (String key : include.split(",")) {
                JsonElement p = copy.get(key.trim());
                if (isType(p, "Pointer")) {
                    String target = p.getAsJsonObject().get("className").getAsString();
                    JsonObject full = find(target, "objectId", p.getAsJsonObject().get("objectId").getAsString());
                    if (full != null) {
                        full = full.deepCopy();
                        if (target.equals("_User")) full.remove("password");
                        copy.add(key.trim(), full);
                    }
                }
            }
        }
        try {
            return GSON.fromJson(copy, type);
        } catch (JsonParseException e) {
            throw new BmobException(9015, "row " + row.get("objectId") + " of " + table + " does not fit "
                    + type.getName() + ": " + e.getMessage());
        }
    }

    static boolean isType(JsonElement e, String type) {
        if (e == null || !e.isJsonObject()) return false;
        JsonElement t = e.getAsJsonObject().get("__type");
        return t != null && t.isJsonPrimitive() && type.equals(t.getAsString());
    }

    static JsonArray read(String table) throws BmobException {
        File file = file(table);
        synchronized (LOCK) {
            if (!file.exists()) return new JsonArray();
            try {
                JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            } catch (IOException | RuntimeException e) {
                throw new BmobException(9015, "cannot read " + file + ": " + e.getMessage());
            }
        }
    }

    private static void write(String table, JsonArray rows) throws BmobException {
        File file = file(table);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), GSON.toJson(rows).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new BmobException(9015, "cannot write " + file + ": " + e.getMessage());
        }
    }

    private static File file(String table) throws BmobException {
        return new File(new File(context().getFilesDir(), "bmob"), table + ".json");
    }

    /** The first row whose column {@code key} holds the string {@code value}, or null. */
    static JsonObject find(String table, String key, String value) throws BmobException {
        for (JsonElement e : read(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String newId() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return id.toString();
    }

    static JsonObject insert(String table, JsonObject values, Map<String, Number> increments) throws BmobException {
        synchronized (LOCK) {
            JsonArray rows = read(table);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JsonObject row = new JsonObject();
            row.addProperty("objectId", newId());
            row.addProperty("createdAt", now);
            row.addProperty("updatedAt", now);
            merge(table, rows, row, values, increments);
            rows.add(row);
            write(table, rows);
            return row;
        }
    }

    static JsonObject update(String table, String objectId, JsonObject values, Map<String, Number> increments)
            throws BmobException {
        synchronized (LOCK) {
            JsonArray rows = read(table);
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has("objectId") || !row.get("objectId").getAsString().equals(objectId)) continue;
                merge(table, rows, row, values, increments);
                row.addProperty("updatedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                write(table, rows);
                if (table.equals("_User")) BmobUser.refreshSession(row);
                return row;
            }
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
    }

    static void delete(String table, String objectId) throws BmobException {
        synchronized (LOCK) {
            JsonArray rows = read(table);
            for (int i = 0; i < rows.size(); i++) {
                JsonElement id = rows.get(i).getAsJsonObject().get("objectId");
                if (id != null && id.getAsString().equals(objectId)) {
                    rows.remove(i);
                    write(table, rows);
                    return;
                }
            }
            throw new BmobException(101, "object not found for " + objectId + ".");
        }
    }

    /** Copies {@code values} into {@code row}: relation changes are applied, increments added to the stored number. */
    private static void merge(String table, JsonArray rows, JsonObject row, JsonObject values,
                              Map<String, Number> increments) throws BmobException {
        for (Map.Entry<String, JsonElement> column : values.entrySet()) {
            String key = column.getKey();
            JsonElement value = column.getValue();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            if (increments != null && increments.containsKey(key)) continue;
            if (table.equals("_User") && (key.equals("username") || key.equals("mobilePhoneNumber"))) {
                for (JsonElement other : rows) {
                    if (other != row && value.equals(other.getAsJsonObject().get(key))) {
                        throw key.equals("username")
                                ? new BmobException(202, "username '" + value.getAsString() + "' already taken.")
                                : new BmobException(209, "mobilePhoneNumber '" + value.getAsString() + "' already taken.");
                    }
                }
            }
            if (isType(value, "Relation")) {
                JsonObject change = value.getAsJsonObject();
                JsonObject relation = isType(row.get(key), "Relation") ? row.getAsJsonObject(key) : new JsonObject();
                relation.addProperty("__type", "Relation");
                if (change.has("className")) relation.add("className", change.get("className"));
                JsonArray objects = relation.has("objects") ? relation.getAsJsonArray("objects") : new JsonArray();
                if (change.has("add")) {
                    for (JsonElement id : change.getAsJsonArray("add")) if (!objects.contains(id)) objects.add(id);
                }
                if (change.has("remove")) {
                    for (JsonElement id : change.getAsJsonArray("remove")) objects.remove(id);
                }
                relation.add("objects", objects);
                row.add(key, relation);
            } else {
                row.add(key, value.deepCopy());
            }
        }
        if (increments != null) {
            for (Map.Entry<String, Number> inc : increments.entrySet()) {
                JsonElement old = row.get(inc.getKey());
                BigDecimal base = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()
                        ? old.getAsBigDecimal() : BigDecimal.ZERO;
                row.addProperty(inc.getKey(), base.add(new BigDecimal(inc.getValue().toString())));
            }
        }
    }
}
