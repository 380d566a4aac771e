/*
 * One run of a DelayedTaskScheduler: calls the callback's getValue on a background thread and
 * prints any exception, then on the UI thread reposts the scheduler's starter after timeoutMillis
 * so the cycle continues.
 */
package unnamed;

import android.os.AsyncTask;

public class ScheduledWorkTask extends AsyncTask<Object, Object, Object> {

	DelayedTaskScheduler  owner=null;
	
	public ScheduledWorkTask(DelayedTaskScheduler scheduler)
	{
		owner=scheduler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try
		{
			if (owner.callback != null)
				owner.callback.getValue();
		}catch(Exception err)
		{
			err.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Uses the scheduler's handler, which start() must already have created.
		owner.handler.postDelayed(owner.startTask, owner.timeoutMillis);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

}
