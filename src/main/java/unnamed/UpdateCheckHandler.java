/*
 * Handles the HTTP reply of an update check for the home activity held by the host listener. A
 * failed request, a missing response or a version no newer than the installed one shows the
 * no-new-version toast and clears the update-needed flag. A newer forced version is applied at
 * once; a newer optional one opens a dialog whose buttons finish the job and clear the flag.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.net.response.UpdateResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UpdateCheckHandler extends AsyncHttpResponseHandler {
    final CheckUpdateClickListener host;
    
    UpdateCheckHandler(CheckUpdateClickListener host){
        this.host = host;
    }
    
    @Override
    public void onFailure(int responseCode, Header[] headers, byte[] body,
    		Throwable throwable)
    {
        AndroidUtils2.showToast(host.activity, R.string.lbl_no_new_version);
        AppHomeActivity.setUpdateNeeded(host.activity, false);
    }

    @Override
    public void onSuccess(int responseCode, Header[] headers, byte[] body) {
        // The body is decoded with the platform's default charset.
        String content = new String(body);
        try {
        	// Parsing stores the result in UpdateManager, which is then read back; a null response
        	// means no usable update information.
        	UpdateManager.parseUpdateResponse(content, true);
            UpdateResponse response = UpdateManager.getUpdateResponse();
            
            if(response == null){
                AndroidUtils2.showToast(host.activity, R.string.lbl_no_new_version);
                AppHomeActivity.setUpdateNeeded(host.activity, false);
            }else{
                // The server version is remembered before the comparison, whether or not it turns
                // out to be newer.
                PreferenceHelper.updateLastCheckVersion(Integer.valueOf(response.version));
                PackageInfo info = host.activity.getPackageManager().getPackageInfo(host.activity.getPackageName(), 0);
                int currentVersion = info.versionCode;
                int latestVersion = Integer.valueOf(response.version);
                
                // Versions compare as integer version codes: server 12 against installed 12 or 13
                // means no update, while server 13 against installed 12 goes on.
                if(latestVersion <= currentVersion){
                    AndroidUtils2.showToast(host.activity, R.string.lbl_no_new_version);
                    AppHomeActivity.setUpdateNeeded(host.activity, false);
                }else{
                    if(response.forceupdate){
                        AppHomeActivity.handleUpdate(host.activity, response);
                        AppHomeActivity.setUpdateNeeded(host.activity, false);
                    }else{
                        CustomAlertDialog dialog = new CustomAlertDialog(host.activity);
                        dialog.setCancelableOnTouchOutside(false);
                        dialog.setTitle(R.string.lbl_update_msgbox_title);
                        if(response.from){
                            dialog.setMessage(R.string.lbl_update_msgbox_msg);
                        }else{
                            dialog.setMessage(R.string.lbl_update_msgbox_msg1);
                        }
                        dialog.setPositiveButton(R.string.lbl_update_msgbox_ok, new UpdateConfirmListener(this, dialog, response));
                        dialog.setNegativeButton(R.string.lbl_update_msgbox_cancel, new UpdateCancelListener(this, dialog));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AndroidUtils2.showToast(host.activity, R.string.lbl_no_new_version);
        } catch (NumberFormatException e) {
            AndroidUtils2.showToast(host.activity, R.string.lbl_no_new_version);
            AppHomeActivity.setUpdateNeeded(host.activity, false);
        }
    }
}
