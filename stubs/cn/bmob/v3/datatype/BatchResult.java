// Local stand-in for the Bmob SDK class cn.bmob.v3.datatype.BatchResult: the outcome of one
// operation of a BmobBatch run on the local JSON-file store.
package cn.bmob.v3.datatype;

public class BatchResult {
    private final boolean success;

    public BatchResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
