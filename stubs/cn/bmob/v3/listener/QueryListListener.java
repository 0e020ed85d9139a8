// Local stand-in for the Bmob SDK class cn.bmob.v3.listener.QueryListListener: the callback of the local
// JSON-file store (see cn.bmob.v3.Bmob), always called on the main thread.
package cn.bmob.v3.listener;

import java.util.List;
import cn.bmob.v3.exception.BmobException;

public abstract class QueryListListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
