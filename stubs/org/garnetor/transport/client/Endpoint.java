// Stand-in for the server's client transport endpoint: only the parsing of its URL.
package org.garnetor.transport.client;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An endpoint URL.
 */
public class Endpoint {

    private final URL url;

    public Endpoint(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    /**
     * Returns the URL's port, or the scheme's default port when the URL names none.
     */
    public int getPort() {
        return url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
    }
}
