/*
 * Runs a TaskCallback through the AsyncTask lifecycle: clear() on the UI thread first, getValue()
 * on a background thread, then setValue() with that result on the UI thread; a null callback gives
 * a null result.
 */
package unnamed;

import android.os.AsyncTask;

public class CallbackTask extends AsyncTask<Object, Object, Object>{
	
	TaskCallback callback;
	public CallbackTask(TaskCallback callback)
	{
		this.callback=callback;
	}
	@Override
	protected Object doInBackground(Object... params) {
		if(callback!=null)
			return callback.getValue();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(callback!=null)
		{
			callback.setValue(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(callback!=null)
			callback.clear();
	}
}
