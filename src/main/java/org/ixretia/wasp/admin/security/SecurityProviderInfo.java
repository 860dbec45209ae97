package org.ixretia.wasp.admin.security;

import java.io.Serializable;

/**
 * Defines the information about a security provider.
 *
 * @see org.ixretia.wasp.admin.SecurityInfoService
 */
public class SecurityProviderInfo implements Serializable {

  /**
   * Name of the security provider.
   */
  public String name;

  /**
   * Class name of the security provider.
   */
  public String className;

  /**
   * Default constructor.
   */
  public SecurityProviderInfo() {
  }

  /**
   * Constructs SecurityProviderInfo with specified name and class name.
   *
   * @param name the security provider name
   * @param className the security provider class name
   */
  public SecurityProviderInfo(String name, String className) {
    this.name = name;
    this.className = className;
  }

  /**
   * Returns the string representation of the security provider info.
   *
   * @return string in a form of [name: <i>value</i>; className: <i>value</i>]
   */
  public String toString() {
    // The tests compare this exact format. A null field prints as "null".
    return "[name: " + name + "; className: " + className + "]";
  }
}
