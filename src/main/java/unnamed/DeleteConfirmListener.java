/*
 * Runs the confirmed deletion of a local wallpaper. The file at the item's path is deleted if
 * present, the item is removed through the activity reached via the parent listener's adapter, and
 * the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import java.io.File;

class DeleteConfirmListener implements
        android.view.View.OnClickListener {

    final DeleteClickListener parent;

    private final WallPaperItem item;

    private final CustomAlertDialog dialog;

    DeleteConfirmListener(DeleteClickListener parent, WallPaperItem item,
            CustomAlertDialog dialog) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File f = new File(item.path);
        if (f.exists()) {
            f.delete();
        }
        parent.adapter.activity.removePaper(item);
        dialog.dismiss();
    }

}
