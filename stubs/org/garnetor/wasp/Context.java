// Stand-in for the server's registry of shared instances, looked up by name.
package org.garnetor.wasp;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's instances, by name.
 */
public class Context {

    private static final Map instances = new HashMap();

    /**
     * Returns the instance registered under name, or null.
     */
    public static synchronized Object getInstance(String name) {
        return instances.get(name);
    }

    /**
     * Registers instance under name, in place of any earlier one.
     */
    public static synchronized void registerInstance(String name, Object instance) {
        instances.put(name, instance);
    }
}
