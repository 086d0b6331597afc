// Stands in for AndroidEventBus (org.simple.eventbus): delivers a posted event to every registered
// @Subscriber method whose tag matches and whose parameter type accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Collects the subscriber's @Subscriber methods, its superclasses' too; a second call changes nothing. */
    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                // an overridden method is called once, through the subclass's override
                if (m.isAnnotationPresent(Subscriber.class) && params.length == 1
                        && seen.add(m.getName() + "(" + params[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        Map<Object, List<Method>> targets;
        synchronized (this) {
            targets = new IdentityHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : targets.entrySet()) {
            for (Method m : entry.getValue()) {
                Class<?> type = MethodType.methodType(m.getParameterTypes()[0]).wrap().returnType();
                if (m.getAnnotation(Subscriber.class).tag().equals(tag) && type.isInstance(event)) {
                    deliver(entry.getKey(), m, event);
                }
            }
        }
    }

    /** ThreadMode.MAIN, the only mode: runs now on the main thread, else on the main looper. */
    private void deliver(final Object subscriber, final Method m, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    m.invoke(subscriber, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
