package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds the normalized request parameter string that an OAuth 1.0 signature covers (RFC 5849
 * 3.4.1.3.2): each name and value is percent-encoded with StringUtil.wrap, the pairs are sorted
 * by encoded name and then by encoded value, and joined as name=value with '&'.
 */
public class OAuthParamEncoder {

	public static String encode(Map<String, String> params) {
		List<String[]> pairs = new ArrayList<String[]>(params.size());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new String[] { StringUtil.wrap(entry.getKey()), StringUtil.wrap(entry.getValue()) });
		}
		Collections.sort(pairs, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				int byName = a[0].compareTo(b[0]);
				return byName != 0 ? byName : a[1].compareTo(b[1]);
			}
		});
		StringBuilder out = new StringBuilder();
		for (String[] pair : pairs) {
			if (out.length() > 0) {
				out.append('&');
			}
			out.append(pair[0]).append('=').append(pair[1]);
		}
		return out.toString();
	}

	public static String buildParamString(Map<String, String> params) {
		return encode(params);
	}

	public static String encodeParams(Map<String, String> params) {
		return encode(params);
	}
}
