// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows to add to a relation column. Saving or updating an object whose field holds this adds the
 * members that have an objectId to that field's relation; members without one are skipped.
 * Serializable because the beans that hold it are.
 */
public class BmobRelation implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ArrayList<BmobObject> objects = new ArrayList<>();

    public BmobRelation() {
    }

    public void add(BmobObject object) {
        objects.add(object);
    }

    /** The members added so far; read when the owning object is written. */
    public List<BmobObject> getObjects() {
        return objects;
    }
}
