// Stand-in for the server's security module. It reads the "securityPreferences" settings named
// "main" (see com.garnetor.wasp.config.SecurityModuleConfig) from the Configurator registered in
// Context.
package org.garnetor.wasp;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.HashMap;
import java.util.Map;

import org.garnetor.config.Configurator;
import org.garnetor.webservice.client.WebServiceLookupException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The server's security settings in force.
 */
public class WaspSecurity {

    private static Element settings() {
        Configurator configurator = (Configurator) Context.getInstance(Configurator.class.getName());
        return configurator.getConfigurable("securityPreferences", "main").getElement();
    }

    /**
     * Returns what the installed security supports; "AUTHENTICATION_SUPPORTED" is "true" or
     * "false".
     */
    public static Map getInstalledSecurityInfo() {
        Map info = new HashMap();
        info.put("AUTHENTICATION_SUPPORTED",
                String.valueOf(Boolean.parseBoolean(settings().getAttribute("authenticationSupported"))));
        return info;
    }

    /**
     * Returns the names of the security providers accepted for the endpoint over http.
     */
    public static String[] getAnRequirementsForEndpoint(String context, String endpointPath)
            throws WebServiceLookupException {
        return getAnRequirementsForEndpoint(context, endpointPath, false);
    }

    /**
     * Returns the names of the security providers accepted for the endpoint, its https list when
     * https is true; with a null path, the default list. The context is not used: endpoints are
     * named by their whole path.
     */
    public static String[] getAnRequirementsForEndpoint(String context, String endpointPath, boolean https)
            throws WebServiceLookupException {
        Element settings = settings();
        if (endpointPath == null) {
            return names(settings.getAttribute("acceptingProviders"));
        }
        NodeList endpoints = settings.getElementsByTagName("endpoint");
        for (int i = 0; i < endpoints.getLength(); i++) {
            Element endpoint = (Element) endpoints.item(i);
            if (endpointPath.equals(endpoint.getAttribute("path"))) {
                return names(endpoint.getAttribute(https ? "httpsProviders" : "providers"));
            }
        }
        throw new WebServiceLookupException("No endpoint " + endpointPath);
    }

    /**
     * Returns the permissions granted to new principals.
     */
    public static PermissionCollection getDefaultPrincipalPermissions() {
        Permissions permissions = new Permissions();
        NodeList elements = settings().getElementsByTagName("permission");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            try {
                permissions.add((Permission) Class.forName(element.getAttribute("class"))
                        .getConstructor(String.class, String.class)
                        .newInstance(element.getAttribute("name"), element.getAttribute("actions")));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Bad permission " + element.getAttribute("class"), e);
            }
        }
        return permissions;
    }

    private static String[] names(String list) {
        return list.trim().isEmpty() ? new String[0] : list.trim().split("\\s+");
    }
}
