/*
 * Reacts to a wallpaper's delete icon. For a local wallpaper, a confirmation dialog is built whose
 * buttons are wired to DeleteConfirmListener and DeleteCancelListener, so the deletion waits for
 * the user. Any other item is handled at once with a toast and an adapter refresh.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.R;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

    private final WallPaperItem item;

    final WallPaperAdapter adapter;

    DeleteClickListener(WallPaperAdapter adapter, WallPaperItem item) {
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        if (item.type == WallPaperItem.TYPE_LOCAL) {
            CustomAlertDialog dialog = new CustomAlertDialog(adapter.context);
            dialog.setTitle("Tips");
            dialog.setMessage("Are you sure you want to delete this wallpaper");
            dialog.setPositiveButton("Confirm",
                    new DeleteConfirmListener(this, item, dialog));
            dialog.setNegativeButton("Cancel", new DeleteCancelListener(this,
                    dialog));
        } else {
            // Only an online item has a file removed here: the downloaded copy at its hashed
            // thumbnail path. Other non-local types still reach the toast and refresh with nothing
            // deleted.
            if (item.type == WallPaperItem.TYPE_ONLINE) {
                File f = new File(WallPaperUtils.getImagePath(adapter.context,
                        item.thumbUrl));
                if (f.exists()) {
                    f.delete();
                }
            }
            AndroidUtils2.showToast(adapter.context, R.string.wall_paper_delete_file_success);
            adapter.notifyDataSetChanged();
        }
    }

}
