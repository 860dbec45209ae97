package org.ixretia.wasp.admin;

import org.garnetor.wasp.types.MessageAttachment;

/**
 * Defines interface for deploying and undeploying services
 * using packages. A packages service locates various services in different
 * contexts on WASP server.
<p/>
 *
 * This interface shows possibility to deploy packages from stream.
 * All stream delivery is done via message attachments. These attachments
 * can be returned using {@link org.garnetor.wasp.MessageAttachment MessageAttachment}
 * API or some helper class from Ixretia Helpers.
<p/>
 *
 * For more information about service packaging see
 * <a href="http://www.w3.org/Submission/SOAP-CMA">SOAP Carrier for Application Bundling Specification </a>.
 *
 * @see org.garnetor.wasp.MessageAttachment
 */
public interface DeployService {
  /**
   * The namespace used in SOAP-CMA 1.0.
   */
  String NAMESPACE_PACKAGE_1_0 = "http://ixretia.com/wasp/package/1.0";

  /**
   * The namespace used in SOAP-CMA 1.1
   * <b>NOTE:</b> this namespace is used as deployment descriptor namespace from now on.
   */
  String NAMESPACE_PACKAGE_1_1 = "http://ixretia.com/wasp/package/1.1";

  /**
   * The namespace of the latest package format.
   */
  String NAMESPACE_PACKAGE_LATEST = "http://ixretia.com/wasp/package/latest";


  /**
   * Returns a list of all context names on WASP server.
   *
   * @return an array with all context names sorted in alphabetical order of the context names.
   *
   */
  public String[] getContexts();

  /**
   * Returns name of the system context.
   *
   * @return string name of the system context.
   *
   * @see org.ixretia.wasp.admin.security.PackageSecurityInfo
   */
  public String getSystemContext();

  /**
   * Returns a list of all packages on WASP server.
   *
   * @return an array with all packages
   *
   */
  public PackageInfo[] getAllPackages();

  /**
   * Returns package list from specified context. The context filter is case incensitive.
   * Returns null if there is not any package which satisfies filter.
   *
   * @param context the context filter
   *
   * @return the array with the specific packages or null
   *
   */
  public PackageInfo[] getPackages(String context);

  /**
   * Return the specific package by context filter, targetNamespace, name.
   *
   * @param pinfo the input package information
   *
   * @return chaged packageInfo
   *
   */
  public PackageInfo getPackage(Package pinfo);

  /**
   * Finds the specific package by context filter, targetNamespace, name.
   *
   * @param context the context filter
   * @param packageName package local name
   * @param packageNS targetNamespace of package owner
   *
   * @return founded package, or null if this package is not present
   *
   */
  public PackageInfo findPackage(String context, String packageName, String packageNS);

  /**
   * Retrieves a package deployment descriptor.
   *
   * @param pi the package info with enought information for search a package
   * @param attachment the descriptor will be returned here in form of stream
   *
   * @exception PackageException when package is not deployed
   * or package filter contains too much packages
   */
  public void getPackageDD(Package pi, MessageAttachment attachment)
                         throws PackageException;

  /**
   * Retrieves a package deployment descriptor.
   *
   * @param pi the package info with enought information for search a package
   * @param attachment the descriptor will be returned here in form of stream
   * @param namespace the namespace, which will be used for package deployment descriptor
   *
   * @exception PackageException when package is not deployed
   * or package filter contains too much packages
   */
  public void getPackageDD(Package pi, MessageAttachment attachment, String namespace)
                         throws PackageException;

  /**
   * Deploys a new package into WASP with a given context and a file name.
   * The file name can be used as a hint for automatic package type recognition,
   * for example <code>.war</code> and <code>.zip</code>.
<p/>
   *
   * Some attachment implementations can use this name just as a name of file,
   * from which the data are sent and have no power to type recognition.
   * Reason for this is that name of some source files does not corespond with
   * type if the name is used e.g. as context name.
<p/>
   *
   * In this case (without file name) the type of package must be specified!
   *
   * @param context the new package context
   * @param persistent true the package will be persistent (survive the server restart), false otherwise
   * @param attachment the binary stream with packaged data
   * @param filename Implementation of DeployService should try to guess format of the
   * package file using filename
   *
   * @return a package filter which describes this package
   *
   * @exception PackageException when deploy fails
   */
  public Package deployPackage(String context, String filename,
                               boolean persistent,
                               org.garnetor.wasp.MessageAttachment attachment)
                        throws PackageException;

  /**
   * Deploys a new package into WASP with a given context.
   *
   * @param context the new package context
   * @param persistent true the package will be persistent (survive the server restart), false otherwise
   * @param attachment the binary stream with packaged data
   *
   * @return a package filter which describes this package
   *
   * @exception PackageException when deploy fails
   * @see #deployPackage(String, String, boolean, org.garnetor.wasp.MessageAttachment)
   */
  public Package deployPackage(String context,
                               boolean persistent,
                               MessageAttachment attachment)
  throws PackageException;

  /**
   * Undeploys a package.
   *
   * @param pi the package info with enought information for search a package
   * @param cleanup true all persistent package resources are removed and package metadata are removed
   * from underlying metadata repository too
   *
   * @exception PackageException when undeploy package does not exist
   */
  public void undeployPackage(Package pi, boolean cleanup)
  throws PackageException;


  /**
   * Redeploys a package, see {@link #deployPackage(String, boolean,
   * MessageAttachment)}.
   *
   * @param context the new package context
   * @param persistent true the package will be persistent (survive the server restart), false otherwise
   * @param attachment the binary stream with packaged data
   * @param nameReuseForceEnabled allow input package name to reuse name
   * of existing package
   *
   * @return a package filter which describes this package
   *
   * @exception PackageException when deploy fails
   */
  public Package redeployPackage(String context,
                                 boolean persistent,
                                 MessageAttachment attachment,
                                 boolean nameReuseForceEnabled)
                          throws PackageException;

  /**
   * Retrieves a binary stream which contains a package.
   *
   * @param pi the package info with enought information for search a package
   * @param attachment the package stream will be returned here in form of stream
   *
   * @exception PackageException when package is not deployed
   * or package filter contains too much packages
   */
  public void getPackage(Package pi, MessageAttachment attachment)
  throws PackageException;
}
