// Stand-in for the hosting server's service life-cycle interface: the server calls init when it
// loads a service and destroy when it unloads it.
package org.garnetor.webservice.server;

/**
 * A service that the server initializes and releases.
 */
public interface Initializable {

    /**
     * Called once the service is loaded.
     */
    void init(WebServiceContext context);

    /**
     * Called before the service is unloaded.
     */
    void destroy();
}
