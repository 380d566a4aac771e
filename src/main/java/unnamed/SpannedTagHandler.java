package unnamed;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags Html.fromHtml leaves to its caller, for a mail body shown styled: hidden parts
 * and table layout as PlainTextTagHandler does, and the styles of a few tags Html does not know:
 * code, pre, kbd and samp in a monospace face, center centred, ins underlined.
 */
public class SpannedTagHandler extends PlainTextTagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		Object style = styleOf(tag);
		if (style == null) {
			super.handleTag(opening, tag, output, xmlReader);
		} else if (opening) {
			open(tag, output);
		} else {
			int start = close(tag, output);
			if (start >= 0 && start < output.length()) {
				output.setSpan(style, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private static Object styleOf(String tag) {
		if (tag.equalsIgnoreCase("code") || tag.equalsIgnoreCase("pre")
				|| tag.equalsIgnoreCase("kbd") || tag.equalsIgnoreCase("samp")) {
			return new TypefaceSpan("monospace");
		}
		if (tag.equalsIgnoreCase("center")) {
			return new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		}
		if (tag.equalsIgnoreCase("ins")) {
			return new UnderlineSpan();
		}
		return null;
	}
}
