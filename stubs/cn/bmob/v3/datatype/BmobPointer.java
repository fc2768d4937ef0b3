// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

/** A row's table and objectId, taken from the object when the pointer is made. */
public class BmobPointer {
    private final String className;
    private final String objectId;

    public BmobPointer(BmobObject object) {
        this.className = object.getTableName();
        this.objectId = object.getObjectId();
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }
}
