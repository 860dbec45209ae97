// Stand-in for the server's debug logging categories; the services only look one up.
package com.garnetor.debug;

/**
 * A named debug category.
 */
public class Category {

    /**
     * Returns the category of that name.
     */
    public static Category getCategory(String name) {
        return new Category();
    }
}
