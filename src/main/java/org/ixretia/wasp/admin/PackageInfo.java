package org.ixretia.wasp.admin;

/**
 * Defines the information about a deployed package.
 *
 * @see DeployService
 */
public class PackageInfo extends Package {

  /**
   * Default constructor.
   */
  public PackageInfo() {
  }

  /**
   * Constructs PackageInfo with specified context, targetNamespace and name.
   *
   * @param context the package context
   * @param targetNamespace package targetNamespace
   * @param name package name
   */
  public PackageInfo(String context, String targetNamespace, String name) {
    // Adds no fields, so a PackageInfo can be used wherever a Package filter is expected.
    super(context, targetNamespace, name);
  }
}
