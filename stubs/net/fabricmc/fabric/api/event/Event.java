/* Stand-in for the host (Fabric Loader / Fabric API), not the real library. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** An event: listeners in registration order, called through one invoker. */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        // The factory gets the live list, while Fabric's array-backed events pass an array.
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls every listener. */
    public T invoker() {
        return invoker;
    }
}
