/*
 * Maps each Lifecycle.Event to a small case number, so code can switch on events through their
 * ordinals.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    /**
     * Indexed by Event.ordinal(). ON_CREATE through ON_ANY get 1 to 7, and a slot left at 0 marks
     * an event with no case.
     */
    public static final int[] EVENT_CASES;

    static {
        // Sized from the runtime enum, so every ordinal it reports has a slot.
        int[] cases = new int[Lifecycle.Event.values().length];
        try {
            // Each assignment has its own catch, so a constant absent at runtime only leaves its
            // slot at 0 and does not fail class initialization.
            cases[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        EVENT_CASES = cases;
    }
}
