package org.ixretia.wasp.admin;

import java.io.Serializable;

/**
 * Defines a package filter: the context, targetNamespace and name
 * by which a deployed package is found.
 *
 * @see DeployService
 * @see PackageInfo
 */
public class Package implements Serializable {

  /**
   * Context to which the package belongs.
   */
  public String context;

  /**
   * Targetnamespace of the package.
   */
  public String targetNamespace;

  /**
   * Name of the package.
   */
  public String name;

  /**
   * Default constructor.
   */
  public Package() {
  }

  /**
   * Constructs Package with specified context, targetNamespace and name.
   *
   * @param context the package context
   * @param targetNamespace package targetNamespace
   * @param name package name
   */
  public Package(String context, String targetNamespace, String name) {
    // Nothing is checked, so null parts stay null; how parts match is up to the repository.
    this.context = context;
    this.targetNamespace = targetNamespace;
    this.name = name;
  }
}
