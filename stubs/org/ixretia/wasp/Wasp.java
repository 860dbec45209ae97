// Stand-in for the hosting server's transport registry: the base URL of each transport comes from
// the system property wasp.<scheme> (wasp.http, wasp.https), set by whoever starts the server.
package org.ixretia.wasp;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Access to the server's transports.
 */
public class Wasp {

    /**
     * Returns the absolute URL of path on the server's transport for scheme, or null when the
     * server has no such transport.
     */
    public static String getAbsolutePath(String scheme, String path) throws MalformedURLException {
        String base = System.getProperty("wasp." + scheme);
        return base == null ? null : new URL(new URL(base), path).toString();
    }
}
