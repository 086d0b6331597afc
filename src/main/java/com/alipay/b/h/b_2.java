package com.alipay.b.h;

import java.util.LinkedList;

public final class b_2 {
    /**
     * Single shared instance, created once in the static initializer, so a() never returns null
     * after class load.
     */
    private static b_2 a = null;
    Thread b = null;
    LinkedList<Runnable> c = new LinkedList<Runnable>();

    public static b_2 a() {
        return a;
    }

    static {
        b_2.a = new b_2();
    }

    /**
     * Queues the task and starts a worker thread if none is running.
     */
    public final synchronized void a(final Runnable e) {
        this.c.add(e);
        // Only one worker runs at a time; a new thread starts only when the previous one has
        // cleared this field.
        if (this.b == null) {
            (this.b = new Thread(new c(this))).start();
        }
    }
}
