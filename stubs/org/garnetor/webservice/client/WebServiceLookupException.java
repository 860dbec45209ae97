// Stand-in for the server's exception for a service or endpoint that can't be found.
package org.garnetor.webservice.client;

import org.garnetor.util.WrappedException;

/**
 * Thrown when a lookup finds nothing.
 */
public class WebServiceLookupException extends WrappedException {

    public WebServiceLookupException(String message) {
        super(message);
    }
}
