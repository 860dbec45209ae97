// Stand-in for a service endpoint of the server's deployment-descriptor model.
package org.ixretia.wasp.dd;

/**
 * A service endpoint declared in a deployment descriptor.
 */
public class ServiceEndpoint {

    private final String path;

    private final String wsdlURI;

    public ServiceEndpoint(String path, String wsdlURI) {
        this.path = path;
        this.wsdlURI = wsdlURI;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the endpoint's WSDL, relative to the package's WASP-INF/wsdl folder.
     */
    public String getWsdlURI() {
        return wsdlURI;
    }
}
