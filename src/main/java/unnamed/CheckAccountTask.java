/*
 * Checks a mail account by calling MailManager.verifyAccount twice, first with true and then with
 * false, and returns one JSON string with a code and message. The result reaches the wrapped
 * callback only through setValue.
 */
package unnamed;

import com.rendalia.lockscreen.email.MailUInfo;

import org.json.JSONException;
import org.json.JSONObject;

class CheckAccountTask implements TaskCallback{

    private final MailUInfo info;
    private final TaskCallback callback;

    CheckAccountTask(MailUInfo info,TaskCallback callback){
        this.info = info;
        this.callback = callback;
    }

    @Override
    public Object getValue() {

        JSONObject jsonObj;
        String result;
        try {
            // The second check runs only if the first returns code 0. If either check returns a
            // non-zero code, that check's own response string is returned unchanged.
            result = MailManager.verifyAccount(info, true);
            jsonObj = new JSONObject(result);
            if (jsonObj.getInt("code") == 0) {
                result = MailManager.verifyAccount(info, false);
                jsonObj = new JSONObject(result);
                if (jsonObj.getInt("code") == 0) {
                    result = "{\"code\":0, \"msg\":\"ok\"}";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that cannot be parsed, or that lacks an integer "code", becomes code -1.
            result = "{\"code\":-1, \"msg\":\"json excetption\"}";
        }
        return result;
    }

    @Override
    public void clear() {

    }

    @Override
    public void setValue(Object value) {
        callback.setValue(value);
    }
}
