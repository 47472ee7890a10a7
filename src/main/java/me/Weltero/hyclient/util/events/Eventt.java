package me.Weltero.hyclient.util.events;

import java.lang.reflect.InvocationTargetException;

/**
 * This is the main class for all events
 */
public class Eventt {

    public Eventt run() {
        EventManager.getManager().methods.forEach((c, i) -> {
            // Every listener is tried. Those whose parameter type doesn't match this event fail in
            // invoke and are passed over; an error a listener throws is printed.
            for (EventInfo e : i) {//this gets all the classes and methods for each event
                try {
                    e.getMethod().setAccessible(true);//make it accessible
                    // A new instance is built for each call, so listener classes need a public
                    // no-arg constructor and must keep state in static fields.
                    e.getMethod().invoke(e.getMethod().getDeclaringClass().newInstance(), this);//invoke the method and create a new instance of the clazz
                } catch (InvocationTargetException ex) {
                    ex.getCause().printStackTrace();
                } catch (Exception ex) {
                }
            }
        });
        // Returned so callers can read values listeners changed on the event.
        return this;
    }
}
