/*
 * Fragment base that shows or hides a single reusable loading dialog by posting messages to its
 * own handler rather than touching the dialog directly. sendLoadingMessage encodes show or hide in
 * arg1, and LoadingMessageHandler turns that into a showLoading call on the thread whose looper
 * the handler uses. onDestroy drops pending messages and nulls the handler, after which setLoading
 * and sendLoadingMessage do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for Fragments which need to support loading indicator
 */
public class BaseLoadingFragment extends Fragment {

    /**
     * Message code that LoadingMessageHandler matches against the literal 1000, so the two values
     * must stay in step.
     */
    protected final int loadingWhat = 1000;

    /**
     * arg1 value meaning show; the handler tests arg1 against the literal 1, so any other value
     * hides the dialog.
     */
    private final int successArg = 1;

    private final int failureArg = 0;

    protected Handler handler;

    protected LoadingDialog loadingDialog;

    public BaseLoadingFragment() {
        super();
        // A Handler built without a Looper argument binds to the looper of the thread that
        // constructs the fragment.
        handler = new LoadingMessageHandler(this);
    }

    /**
     * Creates the dialog once and reuses it afterwards; a null content shows "Loading". Hiding is
     * a no-op when the dialog was never created or isn't currently showing.
     */
    final void showLoading(boolean show, String content) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setLoadingMessage(content == null ? "Loading" : content);
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    protected void setLoading(boolean show) {
        if (handler != null)
            sendLoadingMessage(show, null);
    }

    protected void sendLoadingMessage(boolean show, String content) {
        if (handler != null) {
            Message m = new Message();
            m.what = loadingWhat;
            m.arg1 = show ? successArg : failureArg;
            m.obj = content;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued loading messages so none reach showLoading after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        loadingDialog = null;
    }
}
