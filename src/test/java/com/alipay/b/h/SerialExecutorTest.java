/*
 * Checks SerialExecutor.getInstance(): queued tasks must run one after another in submission order
 * on one thread, and a task that throws must not block a later one.
 */
package com.alipay.b.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialExecutorTest {

    @Test
    public void queuedTasksRunInOrderOnOneWorkerAndAFailureDoesNotStopLaterQueues() throws Exception {
        // Synchronized because tasks write from a worker thread while the test thread reads.
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        // The first task waits on release, so tasks 2 and 3 are queued behind it; if they could
        // run alongside it, order would not start with 1.
        SerialExecutor.getInstance().execute(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            threads.add(Thread.currentThread());
            order.add(1);
            done.countDown();
        });
        for (int i = 2; i <= 3; i++) {
            final int n = i;
            SerialExecutor.getInstance().execute(() -> {
                threads.add(Thread.currentThread());
                order.add(n);
                done.countDown();
            });
        }
        // Released only after all three are queued; every await here gives up after 5 seconds, so
        // a stuck executor fails the test instead of hanging it.
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(1, 2, 3), order);
        assertEquals(1, threads.size());

        // a task that throws ends that worker; the next task gets a fresh one
        CountDownLatch after = new CountDownLatch(1);
        SerialExecutor.getInstance().execute(() -> {
            throw new IllegalStateException("boom");
        });
        // Gives the throwing task time to run before the next one is queued.
        Thread.sleep(100);
        SerialExecutor.getInstance().execute(after::countDown);
        assertTrue(after.await(5, TimeUnit.SECONDS));
    }
}
