package com.alipay.b.h;

import java.util.LinkedList;

public final class SerialExecutor {
    /**
     * Single shared instance, created once in the static initializer, so getInstance() never
     * returns null after class load.
     */
    private static SerialExecutor instance = null;
    Thread worker = null;
    LinkedList<Runnable> queue = new LinkedList<Runnable>();

    public static SerialExecutor getInstance() {
        return instance;
    }

    static {
        SerialExecutor.instance = new SerialExecutor();
    }

    /**
     * Queues the task and starts a worker thread if none is running.
     */
    public final synchronized void execute(final Runnable task) {
        this.queue.add(task);
        // Only one worker runs at a time; a new thread starts only when the previous one has
        // cleared this field.
        if (this.worker == null) {
            (this.worker = new Thread(new SerialWorker(this))).start();
        }
    }
}
