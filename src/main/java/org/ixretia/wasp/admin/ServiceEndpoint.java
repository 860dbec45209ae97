package org.ixretia.wasp.admin;

import java.io.Serializable;

/**
 * Defines the information about service endpoint
 *
 * @see org.ixretia.wasp.dd.ServiceEndpoint
 */
public class ServiceEndpoint implements Serializable {
  /**
   * Constant for POST endpoint.
   */
  public static final int POST =     0x02;

  /**
   * Constant for GET endpoint.
   */
  public static final int GET =      0x04;

  /**
   * Path of the endpoint.
   */
  public String path;

  /**
   * Service instance to which the endpoint belongs.
   */
  public ServiceInstance serviceInstance;

  /**
   * Transport method of the endpoint.
   */
  public int transportMethod = POST;

  /**
   * Default constructor.
   */
  public ServiceEndpoint() {
  }

  /**
   * Constructs ServiceEndpoint with specified path and service instance.
   *
   * @param path the endpoint path
   * @param serviceInstance service instance to which the endpoint belongs
   */
  public ServiceEndpoint(String path, ServiceInstance serviceInstance) {
    this.path = path;
    this.serviceInstance = serviceInstance;
  }

  /**
   * Returns ServiceEndpoint's hash code.
   *
   * @return a hash code
   */
  public int hashCode() {
    // A null path hashes to 0 whatever the transport method. Otherwise the hash comes from the
    // lowercased path and transportMethod joined with ':', so "/A" with POST hashes "/a:2", to
    // agree with equals, which compares the path ignoring case.
    return (path == null) ? 0 : (path.toLowerCase() + ":" + transportMethod).hashCode();
  }

  /**
   * Compares two endpoints based on their path (case insensitive),
   * service instance and transport method.
   *
   * @param  obj        endpoint to be compared
   * @return            true if both endpoints have equal path, service instance
   *                    and transport method, false otherwise
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (obj instanceof ServiceEndpoint) {
      ServiceEndpoint se = (ServiceEndpoint) obj;

      // All three parts must match. The path is compared ignoring case, the service instance uses
      // ServiceInstance.equals, and the transport method must be the same value. A null path or
      // instance matches only another null.
      if ( (((se.path != null) && (se.path.equalsIgnoreCase(this.path)))
          || ((se.path == null) && (this.path == null)))
          && (((se.serviceInstance != null)
          && (se.serviceInstance.equals(this.serviceInstance)))
          || ((se.serviceInstance == null)
          && (this.serviceInstance == null)))
           && se.transportMethod == transportMethod) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns string-formatted endpoint information bundle.
   *
   * @return     string in a form of [path: <i>value</i>; serviceInstance: <i>value</i>; transportMethod: <i>value</i>]
   */
  public String toString() {
    // transportMethod is read as bit flags, so a value with both bits set prints " POST GET". A
    // value with neither bit prints no method name.
    return "[path: " + path + "; serviceInstance: " + serviceInstance +
        "; transportMethod:" +
        ( (transportMethod & POST) != 0 ? " POST " : " ") +
        ( (transportMethod & GET) != 0 ? "GET" : "") + "]";
  }
}
