/*
 * Runnable that cancels the scheduler's previous task, if any, and starts a fresh
 * ScheduledWorkTask in its place.
 */
package unnamed;

class TaskStarter implements Runnable
{
	private DelayedTaskScheduler scheduler;

	public TaskStarter(DelayedTaskScheduler owner,DelayedTaskScheduler sched)
	{
		this.owner=owner;
		this.scheduler=sched;
	}
	final DelayedTaskScheduler owner;

	@Override
	public void run() 
	{
		if(owner.task!=null)
		{
			owner.task.cancel(true);
		}
		owner.task= new ScheduledWorkTask(scheduler);
		owner.task.execute();
	}
}
