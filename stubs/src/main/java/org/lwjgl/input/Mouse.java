// Stand-in for LWJGL 2's org.lwjgl.input.Mouse: button state and wheel movement that a run or a
// test sets with setButtonDown and addWheel.
package org.lwjgl.input;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Mouse {

    private static final Set<Integer> down = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger wheel = new AtomicInteger();

    /**
     * Answers only from setButtonDown; LWJGL 2 throws IllegalStateException if Mouse was not
     * created first, and its wheel moves only after Mouse.poll.
     */
    public static boolean isButtonDown(int button) {
        return down.contains(button);
    }

    /** Returns the wheel movement since the last call and resets it to 0. */
    public static int getDWheel() {
        return wheel.getAndSet(0);
    }

    public static void setButtonDown(int button, boolean isDown) {
        if (isDown) {
            down.add(button);
        } else {
            down.remove(button);
        }
    }

    public static void addWheel(int delta) {
        wheel.addAndGet(delta);
    }
}
