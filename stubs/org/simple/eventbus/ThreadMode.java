// Stands in for AndroidEventBus (org.simple.eventbus): the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, else queued to the main looper. */
    MAIN
}
