// Stand-in for the hosting server's per-service context, which the server hands to
// Initializable.init; the services call nothing on it.
package org.garnetor.webservice.server;

/**
 * The context in which a service runs.
 */
public class WebServiceContext {
}
