package org.ixretia.wasp.admin;

import java.io.IOException;
import java.io.InputStream;

/**
 * Defines the server's repository of deployed packages, to which
 * the <code>DeployService</code> implementation hands its calls on.
 *
 * @see DeployService
 */
public interface PackageRepository {

  /**
   * Returns all context names, sorted in alphabetical order.
   *
   * @return an array with all context names
   */
  public String[] getContexts();

  /**
   * Returns name of the system context.
   *
   * @return string name of the system context
   */
  public String getSystemContext();

  /**
   * Returns all installed packages.
   *
   * @return an array with all packages
   */
  public PackageInfo[] getAllPackages();

  /**
   * Returns the packages of a context, matched case insensitively.
   *
   * @param context the context filter
   *
   * @return the array with the packages, or null if there is none
   */
  public PackageInfo[] getPackages(String context);

  /**
   * Returns the installed package matching the filter.
   *
   * @param pckg the package filter
   *
   * @return the package, or null if it is not installed
   */
  public PackageInfo getPackage(Package pckg);

  /**
   * Finds the installed package by targetNamespace, name and context.
   *
   * @param targetNamespace targetNamespace of the package
   * @param name package local name
   * @param context the context filter
   *
   * @return the package, or null if it is not installed
   */
  public PackageInfo findPackage(String targetNamespace, String name, String context);

  /**
   * Returns the deployment descriptor of a package in the given namespace.
   *
   * @param pckg the package filter
   * @param ddNamespace the namespace of the returned descriptor
   *
   * @return the descriptor stream, or null if the package is not installed
   *
   * @exception IOException when the descriptor can't be read
   */
  public InputStream getPackageDDAsStream(Package pckg, String ddNamespace)
                                   throws IOException;

  /**
   * Returns the binary stream of a package.
   *
   * @param pckg the package filter
   *
   * @return the package stream, or null if the package is not installed
   *
   * @exception IOException when the package can't be read
   */
  public InputStream getPackageAsStream(Package pckg) throws IOException;

  /**
   * Installs a new package into a context.
   *
   * @param context the new package context
   * @param disabled true the package is installed disabled
   * @param jar the binary stream with packaged data
   *
   * @return a package filter which describes this package
   *
   * @exception IOException when the stream can't be read
   * @exception PackageException when the package is invalid or already installed
   */
  public Package installPackage(String context, boolean disabled, InputStream jar)
                         throws IOException, PackageException;

  /**
   * Installs a package in place of the installed package of the same identity.
   *
   * @param context the new package context
   * @param disabled true the package is installed disabled
   * @param jar the binary stream with packaged data
   * @param force allow the package to reuse name of existing package
   *
   * @return a package filter which describes this package
   *
   * @exception IOException when the stream can't be read
   * @exception PackageException when the package is invalid
   */
  public Package reinstallPackage(String context, boolean disabled, InputStream jar,
                                  boolean force)
                           throws IOException, PackageException;

  /**
   * Uninstalls a package.
   *
   * @param pckg the package filter
   * @param force true all package resources are removed too
   *
   * @exception PackageException when the package is not installed
   */
  public void uninstallPackage(Package pckg, boolean force) throws PackageException;
}
