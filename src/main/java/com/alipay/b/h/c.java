package com.alipay.b.h;

import android.os.Process;

/**
 * Runs the queued tasks one after another, then clears the worker thread.
 */
final class c implements Runnable {
    final b_2 a;

    c(final b_2 executor) {
        this.a = executor;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            // The queue is read here without the lock that guards add(), and the field is cleared
            // in finally after the loop exits.
            while (!this.a.c.isEmpty()) {
                final Runnable runnable = this.a.c.get(0);
                this.a.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception ex) {

        } finally {
            // Cleared even when a task throws, so the next a(Runnable) call can start a fresh
            // worker.
            this.a.b = null;
        }
    }
}
