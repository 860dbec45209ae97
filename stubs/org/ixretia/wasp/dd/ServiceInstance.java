// Stand-in for a service instance of the server's deployment-descriptor model.
package org.ixretia.wasp.dd;

import javax.xml.namespace.QName;

/**
 * A service instance declared in a deployment descriptor.
 */
public class ServiceInstance {

    private final QName name;

    public ServiceInstance(QName name) {
        this.name = name;
    }

    public QName getName() {
        return name;
    }
}
