package com.renvinor.tasks;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class extends the ThreadPoolExecutor by running one task at a time
 * and allowing the list of waiting tasks to be cleared.
 */

public class CancelableThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * True when no task is running; only one task at a time is handed to the underlying pool.
     */
    private volatile boolean noActiveTasks = true;
    private final LinkedList<Runnable> unActiveTasks = new LinkedList<Runnable>();

    /**
     * Passes the arguments on to the ThreadPoolExecutor.
     * @param corePoolSize  The size of the core thread pool.
     * @param maximumPoolSize  The maximum size of the thread pool.
     * @param keepAliveTime The time idle threads are kept alive.
     * @param unit The time unit of keepAliveTime.
     * @param workQueue A queue of Runnables.
     * @param threadFactory The thread factory.
     */
    public CancelableThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime, final TimeUnit unit, final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void execute(final Runnable command) {
        // The flag is checked and set under the lock that afterExecute takes, so one task runs at a
        // time and none is queued just as the executor goes idle.
        synchronized (unActiveTasks){
            if (noActiveTasks){
                noActiveTasks = false;
                super.execute(command);
            } else {
                unActiveTasks.add(command);
            }
        }

    }

    /**
     * After each task finishes, the next waiting task is started in submission order, or the
     * executor is marked idle.
     */
    @Override
    public void afterExecute(final Runnable r, final Throwable t) {
        super.afterExecute(r, t);

        synchronized (unActiveTasks){
            if (unActiveTasks.size() == 0) {
                noActiveTasks = true;
            } else {
                // Calls the parent's execute directly, bypassing the queueing in this class's
                // execute.
                super.execute(unActiveTasks.getFirst());
                unActiveTasks.removeFirst();
            }
        }
    }

    /**
     * Removes all tasks that are waiting to be executed.
     */
    public void cancelAll() {
        synchronized (unActiveTasks) {
            // Only queued tasks are dropped; the running task continues.
            unActiveTasks.clear();
        }
    }
}
