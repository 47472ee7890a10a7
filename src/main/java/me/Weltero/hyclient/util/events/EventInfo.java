package me.Weltero.hyclient.util.events;

import java.lang.reflect.Method;

/**
 * This stores the class and method from that class
 */
public class EventInfo {

    /**
     * EventManager passes the scanned Class here, not an instance.
     */
    private Object src;
    private Method m;

    public EventInfo(Object src, Method m) {
        this.m = m;
        this.src = src;
    }

    public Method getMethod() {
        return m;
    }

    public Object getSource() {
        return src;
    }
}
