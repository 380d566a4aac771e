package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.rendalia.lockscreen.R;

/**
 * Image getter for Html.fromHtml that ignores the image source. Each image becomes the launcher
 * icon with zero bounds, so it takes up no space in the text.
 */
class DrawableImageGetter implements Html.ImageGetter {
   private Context context;

   public DrawableImageGetter(Context context) {
      this.context = context;
   }

   @Override
   public Drawable getDrawable(String source) {
      Drawable d = this.context.getResources().getDrawable(R.drawable.ic_launcher);
      d.setBounds(0, 0, 0, 0);
      return d;
   }
}
