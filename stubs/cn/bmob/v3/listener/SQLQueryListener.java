// Local stand-in for the Bmob SDK class cn.bmob.v3.listener.SQLQueryListener: the callback of the local
// JSON-file store (see cn.bmob.v3.Bmob), always called on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;

public abstract class SQLQueryListener<T> {
    public abstract void done(BmobQueryResult result, BmobException e);
}
