// Local stand-in for the Bmob SDK class cn.bmob.v3.datatype.BmobPointer: a reference to a row of
// another table of the local JSON-file store. Gson writes it as the stored pointer form
// {"__type":"Pointer","className":...,"objectId":...}.
package cn.bmob.v3.datatype;

import java.io.Serializable;

import cn.bmob.v3.BmobObject;

public class BmobPointer implements Serializable {
    private String __type = "Pointer";
    private String className;
    private String objectId;

    public BmobPointer(Object bmobObject) {
        BmobObject o = (BmobObject) bmobObject;
        className = o.getTableName();
        objectId = o.getObjectId();
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }
}
