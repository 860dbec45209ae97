package org.ixretia.wasp.admin;

import java.io.Serializable;

/**
 * Defines an information about service instance.
 *
 * @see org.ixretia.wasp.dd.ServiceInstance
 */
public class ServiceInstance implements Serializable {

  /**
   * Context to which the service instance belongs.
   */
  public String context;

  /**
   * Tergetnamespace for the service instance.
   */
  public String targetNamespace;

  /**
   * Name for service instance.
   */
  public String name;

  /**
   * Default constructor.
   */
  public ServiceInstance() {
  }

  /**
   * Constructs ServiceInstance with specified context, targetNamespace and name.
   *
   * @param context the service instance context
   * @param targetNamespace service instance targetNamespace
   * @param name service instance name
   */
  public ServiceInstance(String context, String targetNamespace, String name) {
    this.context = context;
    this.targetNamespace = targetNamespace;
    this.name = name;
  }

  /**
   * Returns ServiceInstance's hash code.
   *
   * @return a hash code
   */
  public int hashCode() {
    // The context is lowercased before hashing to agree with equals, which compares context
    // ignoring case. The namespace and name are hashed as they are, since equals compares them
    // exactly. A null field adds 0.
    return ( (context == null) ? 0 : context.toLowerCase().hashCode()) +
        ( (targetNamespace == null) ? 0 : targetNamespace.hashCode()) +
        ( (name == null) ? 0 : name.hashCode());
  }

  /**
   * Compares service instance with the object.
   *
   * @param  obj        the service instance to be compared
   * @return            true, if the compared objects met to criteria,
   *                    false otherwise
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (obj instanceof ServiceInstance) {
      ServiceInstance si = (ServiceInstance) obj;

      // Context matches ignoring case, while targetNamespace and name must match exactly. In each
      // field two nulls count as equal, and a null never equals a non-null value.
      if ( ( (si.context != null) && (si.context.equalsIgnoreCase(this.context)))
          || ( (si.context == null) && (this.context == null))) {
        if ( ( (si.targetNamespace != null) && (si.targetNamespace.equals(this.targetNamespace)))
            || ( (si.targetNamespace == null) && (this.targetNamespace == null))) {
          if ( ( (si.name != null) && (si.name.equals(this.name)))
              || ( (si.name == null) && (this.name == null))) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Returns the string representation of the service instance object.
   *
   * @return string in a form of [context: <i>value</i>; targetNamespace: <i>value</i>; name: <i>value</i>]
   */
  public String toString() {
    return "[context: " + context + "; targetNamespace: " + targetNamespace +
        "; name: " + name + "]";
  }
}
