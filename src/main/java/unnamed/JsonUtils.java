/*
 * Converts objects to and from JSON with one shared Gson instance, returning null instead of
 * throwing on failure.
 */
package unnamed;

import com.google.gson.Gson;

public class JsonUtils {
	final static Gson gson = new Gson();
	
	public static String toJson(Object object) {
		String json = null;
		try {
			json = gson.toJson(object);
		} catch (Exception e) {
		}
		return json;
	}
	
	public static <T> T fromJson(String json, Class<T> targetClazz) {
		T t = null;
		try {
			t = gson.fromJson(json, targetClazz);
		} catch (Exception e) {
		}
		return t;
	}
}
