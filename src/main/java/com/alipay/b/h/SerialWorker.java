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
            // The queue is read here without the lock that guards add(), and the field is cleared
            // in finally after the loop exits.
            while (!this.executor.queue.isEmpty()) {
                final Runnable runnable = this.executor.queue.get(0);
                this.executor.queue.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception ex) {

        } finally {
            // Cleared even when a task throws, so the next execute(Runnable) call can start a fresh
            // worker.
            this.executor.worker = null;
        }
    }
}
