/*
 * Answers security queries for the admin layer by delegating to WaspSecurity and the security
 * configuration. The endpoint lookups fall back to the default providers when no endpoint name is
 * given. They return an empty array instead of propagating a WebServiceLookupException. The
 * provider listing first checks the installed security info for authentication support, then maps
 * each configured provider to its name and class.
 */
package com.ixretia.wasp.admin;

import com.garnetor.wasp.config.SecurityModuleConfig;

import java.security.AccessControlException;
import java.security.PermissionCollection;
import java.util.ArrayList;

import org.garnetor.config.Configurable;
import org.garnetor.config.Configurator;
import org.garnetor.wasp.Context;
import org.garnetor.wasp.WaspSecurity;
import org.garnetor.webservice.client.WebServiceLookupException;
import org.ixretia.wasp.admin.SecurityInfoService;
import org.ixretia.wasp.admin.ServiceEndpoint;
import org.ixretia.wasp.admin.security.SecurityProviderInfo;

public class SecurityInfoImpl implements SecurityInfoService {

    /**
     * Shared zero-length result for failed lookups; since it has no elements, one instance can be
     * returned to every caller.
     */
    private static final String [] STR_ARR_0 = new String[0];
    /**
     * Return's default accepting security providers.
     * @return array of security provider names
     */    
    public String [] getDefaultAcceptingSecurityProviders() {
        String [] retVal;
        try {
            // Passes null for both arguments; the endpoint variants below route here whenever they
            // have no endpoint name.
            retVal = WaspSecurity.getAnRequirementsForEndpoint(null, null);
        } catch (WebServiceLookupException e) {
            retVal = STR_ARR_0;
        }
        return retVal;
    }
    
    /**
     * Return's accepting security providers.
     *
     * @return array of security provider names
     */
    public String [] getAcceptingSPForEndpoint(ServiceEndpoint serviceEndpoint) {
        // A missing endpoint or path gives the defaults; otherwise the endpoint's own transport
        // method decides the HTTPS choice below.
        if (serviceEndpoint == null
                || serviceEndpoint.path == null) {
            return getDefaultAcceptingSecurityProviders();
        }
        return getAcceptingSPForEndpoint(serviceEndpoint.path, serviceEndpoint.transportMethod);
    }

    /**
     * Return's accepting security providers.
     *
     * @return array of security provider names
     */
    public String [] getAcceptingSPForEndpoint(String endpointName) {
        if (endpointName == null) {
            return getDefaultAcceptingSecurityProviders();
        }
        // A name given without a transport uses POST, which is not the HTTPS case.
        return getAcceptingSPForEndpoint(endpointName, ServiceEndpoint.POST);
    }

    /**
     * Only an exact GET method sets the third argument to true; POST or any other value passes
     * false.
     */
    private String [] getAcceptingSPForEndpoint(String endpointName, int method) {
        String [] retVal;
        try {
            // transport method GET selects the HTTPS requirements
            retVal = WaspSecurity.getAnRequirementsForEndpoint(null, endpointName, method == ServiceEndpoint.GET);
        } catch (WebServiceLookupException e) {
            retVal = STR_ARR_0;
        }
        return retVal;
        
    }
    

    /**
     * Return's default principal permissions.
     * @return principal permissions
     */
    public PermissionCollection getDefaultPrincipalPermissions() throws AccessControlException {
        return WaspSecurity.getDefaultPrincipalPermissions();
    }

    private static final SecurityProviderInfo[] EMPTY_SEC_PROVS_ARR 
            = new SecurityProviderInfo[0];
    /**
     * Returns all available security providers.
     *
     * @return SecurityProviderInfo[] security info about security providers
     */
    public SecurityProviderInfo[] getSecurityProviders() {
        // check if authentication is supported
        Object anSupported = WaspSecurity.getInstalledSecurityInfo().get("AUTHENTICATION_SUPPORTED");
        // Compared against the string true, so a null value, a Boolean TRUE or any other text all
        // count as unsupported and give an empty list.
        if (anSupported == null || ! anSupported.equals("true")) {
            return EMPTY_SEC_PROVS_ARR;
        }

        Configurator configurator = (Configurator) Context.getInstance(Configurator.class.getName());
        Configurable conf = configurator.getConfigurable("securityPreferences", "main");
        // Reads the securityPreferences configurable named main and views it as a
        // SecurityModuleConfig to reach the provider list.
        SecurityModuleConfig secConf = (SecurityModuleConfig) conf.narrow(SecurityModuleConfig.class);
        SecurityModuleConfig.SecurityProvider[] secProvs = secConf.getSecurityProviders();
        if (secProvs == null) {
            return new SecurityProviderInfo[0];
        }

        ArrayList arrayList = new ArrayList();
        // One info per configured provider, in the configuration's order; a configuration with no
        // providers gives an empty array.
        for (int i = 0; i < secProvs.length; i++) {
            SecurityModuleConfig.SecurityProvider securityProvider = secProvs[i];
            arrayList.add(new SecurityProviderInfo(securityProvider.getProviderName()
                ,securityProvider.getProviderClass()));
        }

        return (SecurityProviderInfo[]) arrayList.toArray(new SecurityProviderInfo[arrayList.size()]);
    }
}
