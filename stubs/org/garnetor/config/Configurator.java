// Stand-in for the server's configuration service: it reads one settings file, plain XML, in which
// each settings element is named by its kind and carries a name attribute.
package org.garnetor.config;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The server's settings.
 */
public class Configurator {

    private final Document settings;

    public Configurator(String file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        settings = factory.newDocumentBuilder().parse(new File(file));
    }

    /**
     * Returns the settings element of that kind and name, or null.
     */
    public Configurable getConfigurable(String kind, String name) {
        NodeList elements = settings.getElementsByTagName(kind);
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (name.equals(element.getAttribute("name"))) {
                return new Configurable(element);
            }
        }
        return null;
    }
}
