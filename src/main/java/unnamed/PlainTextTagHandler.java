package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

/**
 * Handles the tags Html.fromHtml leaves to its caller, for a mail body read as text: what a
 * browser does not show (the head with its title, style sheets, scripts) is dropped, and table
 * cells and rows are kept apart by a space and a line break so their words do not run together.
 * Other unknown tags keep their text as it is.
 */
public class PlainTextTagHandler implements Html.TagHandler {

	/**
	 * Marks where an open tag's text starts; the mark moves with the text before it.
	 */
	static final class Mark {
		final String tag;

		Mark(String tag) {
			this.tag = tag;
		}
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (isHidden(tag)) {
			if (opening) {
				open(tag, output);
			} else {
				int start = close(tag, output);
				if (start >= 0) {
					output.delete(start, output.length());
				}
			}
		} else if (!opening && (tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th"))) {
			separate(output, ' ');
		} else if (!opening && tag.equalsIgnoreCase("tr")) {
			separate(output, '\n');
		}
	}

	static boolean isHidden(String tag) {
		return tag.equalsIgnoreCase("head") || tag.equalsIgnoreCase("title")
				|| tag.equalsIgnoreCase("style") || tag.equalsIgnoreCase("script");
	}

	static void open(String tag, Editable output) {
		int len = output.length();
		output.setSpan(new Mark(tag.toLowerCase()), len, len, Spanned.SPAN_MARK_MARK);
	}

	/**
	 * Removes the mark of the innermost open tag of this name and returns where its text starts,
	 * or -1 when no such tag is open.
	 */
	static int close(String tag, Editable output) {
		Mark[] marks = output.getSpans(0, output.length(), Mark.class);
		for (int i = marks.length - 1; i >= 0; i--) {
			if (marks[i].tag.equalsIgnoreCase(tag)) {
				int start = output.getSpanStart(marks[i]);
				output.removeSpan(marks[i]);
				return start;
			}
		}
		return -1;
	}

	/**
	 * Appends the separator unless the text is empty or already ends in white space; a line break
	 * takes the place of a trailing space (the last cell's).
	 */
	static void separate(Editable output, char separator) {
		int len = output.length();
		if (len == 0) {
			return;
		}
		char last = output.charAt(len - 1);
		if (!Character.isWhitespace(last)) {
			output.append(separator);
		} else if (separator == '\n' && last == ' ') {
			output.replace(len - 1, len, "\n");
		}
	}
}
