/*
 * Lets StorageUtils save objects as JSON and rebuild them later.
 */
package com.obteza.sync;

import org.json.JSONObject;

public interface Jsonable {
    JSONObject toJSON();
    Jsonable newJsonable(JSONObject object);
}
