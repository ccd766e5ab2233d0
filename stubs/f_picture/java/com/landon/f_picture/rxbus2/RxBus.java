// A stand-in for the picture selector library's event bus (com.landon.f_picture.rxbus2), written
// for this project.
package com.landon.f_picture.rxbus2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus: post(event) calls, on the caller's thread, every @Subscribe method declared by a
 * registered object's class whose parameter accepts the event.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Posts an event to the registered subscribers. */
    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class) && params.length == 1
                        && params[0].isAssignableFrom(event.getClass())) {
                    method.setAccessible(true);
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
