// Stand-in for one element of the server's settings (see Configurator).
package org.garnetor.config;

import org.w3c.dom.Element;

/**
 * One settings element.
 */
public class Configurable {

    private final Element element;

    public Configurable(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /**
     * Returns a typed view of these settings: an instance of type made with its
     * (Configurable) constructor.
     */
    public Object narrow(Class type) {
        try {
            return type.getConstructor(Configurable.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No settings view " + type.getName(), e);
        }
    }
}
