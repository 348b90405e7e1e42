/*
 * Tests CancelableThreadPoolExecutor with one worker thread. The first test checks that cancelAll
 * drops only the queued tasks while the running one finishes, and that tasks given afterwards run
 * in order. The second test hands over 50,000 tasks back to back, each right after the previous
 * one has run, and checks that none is lost.
 */
package com.renvinor.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CancelableThreadPoolExecutorTest {

	/**
	 * A single thread with an unbounded queue, so tasks run one at a time in the order they were
	 * given.
	 */
	private static CancelableThreadPoolExecutor newPool() {
		return new CancelableThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), r -> new Thread(r));
	}

	@Test
	public void runsInOrderAndCancelAllDropsWaiting() throws Exception {
		CancelableThreadPoolExecutor pool = newPool();
		final List<Integer> ran = Collections.synchronizedList(new ArrayList<Integer>());
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		// This task blocks the only thread on release, so tasks 1 and 2 wait in the queue.
		pool.execute(() -> {
			started.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ran.add(0);
		});
		assertTrue(started.await(5, TimeUnit.SECONDS));
		pool.execute(() -> ran.add(1));
		pool.execute(() -> ran.add(2));
		pool.cancelAll();
		final CountDownLatch done = new CountDownLatch(3);
		for (int i = 3; i < 6; i++) {
			final int n = i;
			pool.execute(() -> {
				ran.add(n);
				done.countDown();
			});
		}
		release.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Task 0 finishes after release, tasks 3, 4 and 5 follow in order, and the cancelled tasks
		// 1 and 2 never run.
		assertEquals(List.of(0, 3, 4, 5), new ArrayList<>(ran));
		pool.shutdown();
	}

	/**
	 * Each task is given as soon as the one before it has run, while that one is still ending.
	 */
	@Test
	public void aTaskGivenAsTheLastEndsIsRun() {
		CancelableThreadPoolExecutor pool = newPool();
		AtomicInteger ran = new AtomicInteger();
		// Each task is given only once the counter shows the previous one ran, so the worker may
		// still be finishing it. A task lost in that window would hit the 5-second limit.
		for (int i = 1; i <= 50000; i++) {
			pool.execute(ran::incrementAndGet);
			long end = System.currentTimeMillis() + 5000;
			while (ran.get() < i) {
				assertTrue("task " + i + " ran", System.currentTimeMillis() < end);
				Thread.onSpinWait();
			}
		}
		pool.shutdown();
	}
}
