/*
 * Fetches text with an HTTP GET on the given key. When the response is null or empty, it falls
 * back to reading the named asset file through the context.
 */
package unnamed;

import android.content.Context;

public class ConfigString {
	private String fileName;
	private String key;
	private Context context;
	public ConfigString(Context context,String fileName,String key) {
		this.fileName = fileName;
		this.key = key;
		this.context = context;
	}
	
	public String getText() {
		String text = HttpRequestUtils.httpGet(key);
		if(StringUtils.isEmpty(text)) {
			text = FileStorage.getInstance().readAssetFile(context, fileName);
		}
		return text;
	}
	
}
