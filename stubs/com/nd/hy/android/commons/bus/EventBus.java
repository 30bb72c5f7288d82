// Stand-in for the maker's hy commons event bus: an event posted by name goes, on the main thread,
// to each @ReceiveEvents method for that name of the receivers registered.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    private static final List<Object> sReceivers = new ArrayList<>();

    private EventBus() {
    }

    public static synchronized void register(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static synchronized void unregister(Object receiver) {
        sReceivers.remove(receiver);
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(final String name, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(name, data));
        }
    }

    private static void deliver(String name, Object data) {
        List<Object> receivers;
        synchronized (EventBus.class) {
            receivers = new ArrayList<>(sReceivers);
        }
        for (Object receiver : receivers) {
            for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                    if (events != null && contains(events.name(), name)) {
                        invoke(receiver, method, data);
                    }
                }
            }
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String each : names) {
            if (each.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Object receiver, Method method, Object data) {
        method.setAccessible(true);
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, data);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
