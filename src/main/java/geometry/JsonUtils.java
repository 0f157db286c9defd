/*
 * Static JSON helper that builds an object from integer view geometry.
 */
package geometry;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonUtils {
    /** A view's position and size as {"x", "y", "width", "height"}. */
    public static JSONObject bounds(int x, int y, int width, int height) {
        // Because a HashMap backs the object, the key order in the resulting JSON is not fixed.
        HashMap<String, Integer> values = new HashMap<>();
        values.put("x", x);
        values.put("y", y);
        values.put("width", width);
        values.put("height", height);
        return new JSONObject(values);
    }
}
