// Local stand-in for the Bmob SDK class cn.bmob.v3.BmobObject: a row of a table of the local
// JSON-file store (see Bmob). The table is the class's simple name unless setTableName is called;
// the columns are the subclass's fields.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private String tableName;
    /** Pending increments, sent with the next save or update. */
    private transient Map<String, Number> increments;

    public BmobObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTableName() {
        return tableName != null ? tableName : Bmob.tableOf(getClass());
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** Adds 1 to the number in column {@code key} at the next save or update. */
    public void increment(String key) {
        increment(key, 1);
    }

    /**
     * Adds {@code amount} to the number in column {@code key} at the next save or update; a later
     * call for the same column replaces the pending one, as the SDK keeps one operation a column.
     */
    public void increment(String key, Number amount) {
        if (increments == null) increments = new HashMap<>();
        increments.put(key, amount);
    }

    /** Inserts this object as a new row; the listener gets its objectId. */
    public void save(final SaveListener<String> listener) {
        BmobException error = null;
        try {
            insertNow();
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        final String id = e == null ? objectId : null;
        if (listener != null) Bmob.post(() -> listener.done(id, e));
    }

    /** Writes the non-null fields of this object into its row. */
    public void update(final UpdateListener listener) {
        BmobException error = null;
        try {
            updateNow();
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        if (listener != null) Bmob.post(() -> listener.done(e));
    }

    /** Removes this object's row. */
    public void delete(final UpdateListener listener) {
        BmobException error = null;
        try {
            if (objectId == null) throw new BmobException(101, "objectId is null.");
            Bmob.delete(getTableName(), objectId);
        } catch (BmobException e) {
            error = e;
        }
        final BmobException e = error;
        if (listener != null) Bmob.post(() -> listener.done(e));
    }

    void insertNow() throws BmobException {
        JsonObject row = Bmob.insert(getTableName(), Bmob.toRow(this), increments);
        increments = null;
        objectId = row.get("objectId").getAsString();
        createdAt = row.get("createdAt").getAsString();
        updatedAt = row.get("updatedAt").getAsString();
    }

    void updateNow() throws BmobException {
        if (objectId == null) throw new BmobException(101, "objectId is null.");
        JsonObject row = Bmob.update(getTableName(), objectId, Bmob.toRow(this), increments);
        increments = null;
        updatedAt = row.get("updatedAt").getAsString();
    }
}
