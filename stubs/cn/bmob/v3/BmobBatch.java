// Local stand-in for the Bmob SDK class cn.bmob.v3.BmobBatch: several inserts and updates run
// one after another on the local JSON-file store (see Bmob), each with its own result.
package cn.bmob.v3;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<>();
    private final List<BmobObject> updates = new ArrayList<>();

    public BmobBatch insertBatch(List<? extends BmobObject> objects) {
        inserts.addAll(objects);
        return this;
    }

    public BmobBatch updateBatch(List<? extends BmobObject> objects) {
        updates.addAll(objects);
        return this;
    }

    /** Runs the inserts, then the updates; the listener gets one result per object, in that order. */
    public void doBatch(final QueryListListener<BatchResult> listener) {
        final List<BatchResult> results = new ArrayList<>();
        for (BmobObject o : inserts) {
            try {
                o.insertNow();
                results.add(new BatchResult(true));
            } catch (BmobException e) {
                results.add(new BatchResult(false));
            }
        }
        for (BmobObject o : updates) {
            try {
                o.updateNow();
                results.add(new BatchResult(true));
            } catch (BmobException e) {
                results.add(new BatchResult(false));
            }
        }
        if (listener != null) Bmob.post(() -> listener.done(results, null));
    }
}
