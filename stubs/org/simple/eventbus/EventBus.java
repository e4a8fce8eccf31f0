/* Replacement for AndroidEventBus (org.simple.eventbus), written from the app's calls: register/unregister
   subscribers and post events; a post without a tag carries "default_tag" and reaches, on the main thread,
   the @Subscriber methods with that tag whose one parameter accepts the event. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus sDefaultBus = new EventBus();

    private final List<Object> mSubscribers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        synchronized (mSubscribers) {
            if (subscriber != null && !mSubscribers.contains(subscriber)) mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        if (event == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, DEFAULT_TAG);
        } else {
            mMainHandler.post(() -> deliver(event, DEFAULT_TAG));
        }
    }

    private void deliver(Object event, String tag) {
        List<Object> subscribers;
        synchronized (mSubscribers) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Object subscriber : subscribers) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || !annotation.tag().equals(tag)) continue;
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1 || !params[0].isInstance(event)) continue;
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
