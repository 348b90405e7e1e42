package com.renvinor.tasks;

/**
 * A task for the task pools.
 */
public interface Task extends Runnable {
	/**
	 * Whether the task may be dropped while it waits.
	 */
	boolean isCancelable();
}
