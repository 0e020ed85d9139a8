// Local stand-in for the Bmob SDK class cn.bmob.v3.datatype.BmobRelation: changes to a relation
// column (a many-to-many set of rows of another table) of the local JSON-file store. Gson writes
// it as {"__type":"Relation","className":...,"add":[ids],"remove":[ids]}; the store applies that
// to the column, which it keeps as {"__type":"Relation","className":...,"objects":[ids]}. Read
// back from the store it carries no changes.
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;

public class BmobRelation implements Serializable {
    private String __type = "Relation";
    private String className;
    private List<String> add;
    private List<String> remove;

    public void add(Object value) {
        add = change(add, remove, (BmobObject) value);
    }

    public void remove(Object value) {
        remove = change(remove, add, (BmobObject) value);
    }

    private List<String> change(List<String> into, List<String> other, BmobObject o) {
        className = o.getTableName();
        if (other != null) other.remove(o.getObjectId());
        if (into == null) into = new ArrayList<>();
        if (!into.contains(o.getObjectId())) into.add(o.getObjectId());
        return into;
    }
}
