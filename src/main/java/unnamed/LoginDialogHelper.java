package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.rendalia.lockscreen.R;

/**
 * The dialog of the "add wallpaper" tile: the user picks a picture from the gallery or from
 * another app that offers images. The picture comes back to the activity's onActivityResult with
 * request code 10011 (WallPaperConfigActivity hands it to ReSizeBitmapActivity).
 */
public class LoginDialogHelper {

    public static final int REQUEST_PICK_IMAGE = 10011;

    public static void showLoginDialog(Activity activity) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(R.string.wall_paper_add_title);
        dialog.setMessage(R.string.wall_paper_add_message);
        dialog.setCancelableOnTouchOutside(true);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent other = new Intent(Intent.ACTION_GET_CONTENT);
        other.setType("image/*");
        other.addCategory(Intent.CATEGORY_OPENABLE);
        dialog.setPositiveButton(R.string.wall_paper_add_gallery,
                new PickImageClickListener(activity, dialog, gallery));
        dialog.setNegativeButton(R.string.wall_paper_add_other,
                new PickImageClickListener(activity, dialog,
                        Intent.createChooser(other, activity.getString(R.string.wall_paper_add_title))));
    }
}
