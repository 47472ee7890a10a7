/*
 * Builds the registry that Eventt.run() dispatches from, by scanning the client's classes for
 * @Event methods taking one event argument and grouping them by class. Events fired before start()
 * reach no listener.
 */
package me.Weltero.hyclient.util.events;

import com.google.common.collect.Lists;
import com.google.common.reflect.ClassPath;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

/**
 * This stores all events for `run()` to run
 */
public class EventManager {

    private static EventManager manager = new EventManager();

    public static EventManager getManager() {
        return manager;
    }

    /**
     * Each EventInfo stores the scanned class as its source; entries are only ever appended.
     */
    public HashMap<Class, ArrayList<EventInfo>> methods = new HashMap<>();

    public void start() {
        try {
            // Only classes from the system class loader whose package name contains "me.Weltero"
            // are scanned.
            for (ClassPath.ClassInfo c : ClassPath.from(ClassLoader.getSystemClassLoader()).getAllClasses().stream().filter(ci -> ci.getPackageName().contains("me.Weltero")).collect(Collectors.toSet())) {
                // Class.forName loads and initializes each scanned class, running its static
                // initializers.
                Class clazz = Class.forName(c.getName());
                // getMethods returns only public methods, so a non-public listener is never
                // registered.
                for (Method m : clazz.getMethods()) {
                    if (!m.isAccessible())
                        m.setAccessible(true);
                    if (m.getParameterCount() != 1)
                        continue;
                    // Only a parameter whose direct superclass is Eventt qualifies; a subclass of
                    // another event class is not registered.
                    if (m.getAnnotation(Event.class) != null && m.getParameterTypes()[0].getSuperclass() == Eventt.class) {
                        if (methods.containsKey(clazz))
                            methods.get(clazz).add(new EventInfo(clazz, m));
                        else
                            methods.put(clazz, Lists.newArrayList(new EventInfo(clazz, m)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
