package org.ixretia.wasp.admin;

import java.security.AccessControlException;
import java.security.PermissionCollection;

import org.ixretia.wasp.admin.security.SecurityProviderInfo;

/**
 * Defines an interface for retrieving security related information.
 *
 * @see org.ixretia.wasp.admin.security.SecurityProviderInfo
 */
public interface SecurityInfoService {

  /**
   * Returns an array of the default accepting security
   * providers for all endpoints.
   *
   * @return    the array
   */
  public String[] getDefaultAcceptingSecurityProviders();

  /**
   * Returns an array of accepting security providers
   * for a given endpoint.
   * The retrieved array contains only information about the providers,
   * which accept usage of the given endpoint.
   *
   * @param  serviceEndpoint    service endpoint
   *
   * @return                    the array
   */
  public String[] getAcceptingSPForEndpoint(ServiceEndpoint serviceEndpoint);

  /**
   * Returns an array of accepting security providers
   * for a given endpoint.
   * The retrieved array contains only information about the providers,
   * which accept usage of the given endpoint.
   *
   * @param endpointPath  the path of the endpoint
   *
   * @return the array
   */
  public String[] getAcceptingSPForEndpoint(String endpointPath);

  /**
   * Returns the default permissions for all new principals.
   *
   * @return permissions collection of default permissions
   *
   * @exception AccessControlException
   */
  public PermissionCollection getDefaultPrincipalPermissions()
                                         throws AccessControlException;

  /**
   * Returns an array of SecurityProviderInfo objects which includes all registered
   * security providers.
   *
   * @return    the array
   */
  public SecurityProviderInfo[] getSecurityProviders();
}
