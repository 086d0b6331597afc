package com.dalsalor.common.monitor;

/**
 * The user actions the pay screens report as "action" to the backend's user-action path.
 */
public class Event {
    /** The pay screen was opened. */
    public static final String ENTER = "enter";
    /** The amount of an order was changed. */
    public static final String MONEY = "money";
}
