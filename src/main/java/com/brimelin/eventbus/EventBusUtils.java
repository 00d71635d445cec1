package com.brimelin.eventbus;

import android.util.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Thin wrapper around the default EventBus (2.x): subscribers declare public
 * onEventMainThread(XEvent) handlers, which are called on the main thread.
 */
public class EventBusUtils {

    private static final String TAG = "EventBusUtils";

    /**
     * Registers the subscriber once; a second call for the same object is ignored. An object
     * without any onEvent handler is not registered (EventBus would refuse it) and is logged.
     */
    public static void register(Object subscriber) {
        if (subscriber == null) return;
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) return;
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "register " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    /** Unregisters the subscriber if it is registered. */
    public static void unregister(Object subscriber) {
        if (subscriber == null) return;
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** Posts the event to every registered subscriber that handles its type. */
    public static void post(Object event) {
        if (event == null) return;
        EventBus.getDefault().post(event);
    }
}
