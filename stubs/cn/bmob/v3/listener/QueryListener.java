// Local stand-in for the Bmob SDK class cn.bmob.v3.listener.QueryListener: the callback of the local
// JSON-file store (see cn.bmob.v3.Bmob), always called on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
    public abstract void done(T result, BmobException e);
}
