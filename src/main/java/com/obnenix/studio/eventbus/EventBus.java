/*
 * Synchronous publish-subscribe hub in which publish calls, on the caller's thread, every listener
 * registered for all events and then every listener registered for that event id. Registrations
 * are kept in plain lists without locking. Duplicates are allowed, so a listener registered twice
 * is called twice.
 */
package com.obnenix.studio.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {


    private List<IEventListener> listenersForAllEvents = new ArrayList<>();

    private Map<String, List<IEventListener>> listenersForSpecificEvents = new HashMap<>();


    public void listenForAllEvents(IEventListener listener){
        listenersForAllEvents.add(listener);
    }

    public void stopListeningForAllEvents(IEventListener listener){
        listenersForAllEvents.remove(listener);
    }


    public void listenForEvent(String eventId, IEventListener listener){
        List<IEventListener> listeners = listenersForSpecificEvents.get(eventId);

        if(listeners == null){
            listeners = new ArrayList<>();

            listenersForSpecificEvents.put(eventId, listeners);
        }

        listeners.add(listener);
    }

    /**
     * Removes one occurrence only, and an emptied list stays in the map.
     */
    public void stopListeningForEvent(String eventId, IEventListener listener){
        List<IEventListener> listeners = listenersForSpecificEvents.get(eventId);

        if(listeners != null){
            listeners.remove(listener);
        }
    }

    public void publish(String eventId, Object eventData) {
        Event event = new Event(eventId, eventData);

        this.publish(event);
    }

    protected void publish(Event event){
        notify(event, this.listenersForAllEvents);
        notify(event, this.listenersForSpecificEvents.get(event.eventId));
    }

    /**
     * Listeners must not register or unregister on the list being iterated, because ArrayList
     * iteration would then throw ConcurrentModificationException.
     */
    protected void notify(Event event, List<IEventListener> listeners){
        if(listeners == null) return;

        for(IEventListener listener : listeners){
            listener.on(event);
        }
    }


}
