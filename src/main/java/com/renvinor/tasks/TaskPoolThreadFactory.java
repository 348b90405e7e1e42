package com.renvinor.tasks;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the named, low priority daemon threads of a task pool.
 */
public class TaskPoolThreadFactory implements ThreadFactory {
	private final String name;

	public TaskPoolThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// Every thread of one pool gets the same name.
		Thread thread = new Thread(runnable, name);
		// Daemon threads never keep the process alive. Minimum priority ranks them below the other
		// threads.
		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
