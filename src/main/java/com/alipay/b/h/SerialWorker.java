package com.alipay.b.h;

import android.os.Process;

/**
 * Runs the queued tasks one after another, then clears the worker thread.
 */
final class SerialWorker implements Runnable {
    final SerialExecutor executor;

    SerialWorker(final SerialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            // The queue is read under the lock that guards add(), and the field is cleared under
            // it when the queue is found empty, so a task added meanwhile starts a fresh worker.
            while (true) {
                final Runnable runnable;
                synchronized (this.executor) {
                    if (this.executor.queue.isEmpty()) {
                        this.executor.worker = null;
                        break;
                    }
                    runnable = this.executor.queue.remove(0);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception ex) {

        } finally {
            // Cleared even when a task throws, so the next execute(Runnable) call can start a fresh
            // worker; a worker started since then is left alone.
            synchronized (this.executor) {
                if (this.executor.worker == Thread.currentThread()) {
                    this.executor.worker = null;
                }
            }
        }
    }
}
