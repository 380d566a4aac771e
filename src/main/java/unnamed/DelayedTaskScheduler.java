/*
 * Repeats a TaskCallback on a timer: start() posts a TaskStarter after intervalMillis, which
 * launches a ScheduledWorkTask; when that task finishes it reposts the same starter after
 * timeoutMillis.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

public  class DelayedTaskScheduler
{
	TaskCallback callback=null;
	volatile Handler handler=null;
	long timeoutMillis=30000;
	private long intervalMillis=30000;
	AsyncTask<Object, Object, Object> task=null;
	public DelayedTaskScheduler(TaskCallback callback,long intervalMillis,long timeoutMillis)
	{
		this.callback=callback;
		this.intervalMillis=intervalMillis;
		this.timeoutMillis=timeoutMillis;
	}
	
	TaskStarter startTask=new TaskStarter(this,this);
	
	public void start()
	{
		// The Handler is created on the first start() and binds to the calling thread's looper, so
		// that thread must have one.
		if(handler==null)
			handler = new Handler();
		handler.postDelayed(startTask,intervalMillis);
	}
	
	public void stop()
	{
		if(handler!=null)
			handler.removeCallbacks(startTask);
	}
}
