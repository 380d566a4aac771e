/*
 * Wraps an AlertDialog whose window content is replaced by a custom layout holding a title, a
 * message and two buttons, all set in one typeface loaded from assets. The dialog is shown inside
 * the constructor, and the layout's views are looked up only after that. The setters write
 * straight into those views, so text and listeners can be changed while the dialog is already
 * visible. Each setter has an int overload for string resource ids and a String overload.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

public class CustomAlertDialog {
    private Typeface typeface ;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private AlertDialog dialog;
    public CustomAlertDialog(Context context){
         typeface = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaNeueLTPro-Lt.ttf");
        dialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView so that the AlertDialog's own content setup, which runs on
        // first show, doesn't replace the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dlg_alert);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView= (TextView) window.findViewById(R.id.message);
        negativeButton = (Button) window.findViewById(R.id.negativeButton);
        positiveButton = (Button) window.findViewById(R.id.positiveButton);
        titleView.setTypeface(typeface);
        messageView.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
        positiveButton.setTypeface(typeface);

    }
    public void dismiss(){
        dialog.dismiss();
    }
    public void setTitle(int title){
        titleView.setText(title);
    }
    /**
     * Clicks go only to the given listener, so the dialog stays open unless that listener calls
     * dismiss.
     */
    public void setPositiveButton(int text,View.OnClickListener listener){
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
    public void setTitle(String title){
        titleView.setText(title);

    }
    public void setPositiveButton(String text,View.OnClickListener listener){
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
    public void setCancelableOnTouchOutside(boolean cancelable){
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setMessage(int Message){
        messageView.setText(Message);

    }
    public void setNegativeButton(int text,View.OnClickListener listener){
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }
    public void setMessage(String message){
        messageView.setText(message);
    }
    public void setNegativeButton(String text,View.OnClickListener listener){
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

}
