// Stand-in for the server's typed view of its security settings, the "securityPreferences"
// element of the settings file:
//   <securityPreferences name="main" authenticationSupported="true" acceptingProviders="a b">
//     <securityProvider name="a" class="..."/>
//     <endpoint path="/ctx/Svc" providers="a" httpsProviders="b"/>
//     <permission class="java.util.PropertyPermission" name="user.home" actions="read"/>
//   </securityPreferences>
package com.garnetor.wasp.config;

import java.util.ArrayList;

import org.garnetor.config.Configurable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The server's security settings.
 */
public class SecurityModuleConfig {

    private final Element element;

    public SecurityModuleConfig(Configurable configurable) {
        element = configurable.getElement();
    }

    /**
     * A configured security provider.
     */
    public static class SecurityProvider {

        private final String providerName;

        private final String providerClass;

        SecurityProvider(String providerName, String providerClass) {
            this.providerName = providerName;
            this.providerClass = providerClass;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getProviderClass() {
            return providerClass;
        }
    }

    /**
     * Returns the configured security providers in the file's order, or null when none is.
     */
    public SecurityProvider[] getSecurityProviders() {
        NodeList elements = element.getElementsByTagName("securityProvider");
        if (elements.getLength() == 0) {
            return null;
        }
        ArrayList providers = new ArrayList();
        for (int i = 0; i < elements.getLength(); i++) {
            Element provider = (Element) elements.item(i);
            providers.add(new SecurityProvider(provider.getAttribute("name"), provider.getAttribute("class")));
        }
        return (SecurityProvider[]) providers.toArray(new SecurityProvider[providers.size()]);
    }
}
