// Stand-in for the upload SDK's inner part: a thumbnail scale model (id, width, height).
package model;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ScaleModel {
	private final long id;
	private final int width, height;

	public ScaleModel(JSONObject json) throws JSONException {
		id = json.getLong("id");
		width = json.getInt("width");
		height = json.getInt("height");
	}

	public long getId() { return id; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }

	public JSONObject toJson() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("width", width);
		map.put("height", height);
		return new JSONObject(map);
	}
}
