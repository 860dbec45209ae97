// Stand-in for a package deployment descriptor of the server's deployment-descriptor model.
package org.ixretia.wasp.dd;

/**
 * A package's deployment descriptor.
 */
public class DeploymentDescriptor {

    private final String location;

    public DeploymentDescriptor(String location) {
        this.location = location;
    }

    /**
     * Returns the URL of the package's WASP-INF/package.xml.
     */
    public String getLocation() {
        return location;
    }
}
