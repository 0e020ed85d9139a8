// Local stand-in for the Bmob SDK class cn.bmob.v3.datatype.BmobQueryResult: the answer of
// BmobQuery.doSQLQuery on the local JSON-file store. Not generic, since the callers use it raw.
package cn.bmob.v3.datatype;

public class BmobQueryResult {
    private final int count;

    public BmobQueryResult(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
