/*
 * Measures wall-clock milliseconds since construction and logs them at info level.
 */
package unnamed;

import android.util.Log;

public class Stopwatch {
	private String tag;
	private long startTime;
	
	public Stopwatch(){
		// The default tag joins a class name and the method name from stack frame index 3 with a
		// dot.
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		StackTraceElement caller = stacks[3];
		String className = caller.getClass().getSimpleName();
		String methodName = caller.getMethodName();
		tag = className + "." + methodName;
		startTime = System.currentTimeMillis();
	}
	
	public long getElapsedTime(){
		return System.currentTimeMillis() - startTime;
	}
	
	/**
	 * The parameter shadows the field, so this overload logs under the given tag.
	 */
	public long logElapsed(String tag){
		long ms = this.getElapsedTime();
		String msg = (Long.toString(ms) + "ms");
		Log.i(tag, msg);
		return ms;
	}
	
	public long logElapsed(){
		long ms = this.getElapsedTime();
		String msg = Long.toString(ms) + "ms";
		Log.i(tag, msg);
		return ms;
	}
	
}
