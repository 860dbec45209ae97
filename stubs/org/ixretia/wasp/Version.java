// Stand-in for the hosting server's version information.
package org.ixretia.wasp;

/**
 * The server's version.
 */
public class Version {

    /**
     * Returns the server's version text.
     */
    public static String getVersionDescription() {
        return "WASP server stand-in 1.0";
    }
}
