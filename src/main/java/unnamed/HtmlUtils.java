/*
 * Converts HTML to styled text with placeholder images, or to plain text, through Html.fromHtml
 * with custom tag handlers.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {
   public static Spanned fromHtmlWithImages(Context context, String htmlText) {
      return Html.fromHtml(htmlText, new DrawableImageGetter(context), new SpannedTagHandler());
   }

   public static String toPlainText(String htmlText) {
      // Object-replacement characters (left where images were) and no-break spaces both become
      // ordinary spaces.
      return Html.fromHtml(htmlText, null, new PlainTextTagHandler()).toString().replace('\ufffc', ' ').replace('\u00a0', ' ');
   }
}
