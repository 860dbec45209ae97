package com.ixretia.wasp.admin.utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper for reading WSDL 1.1 documents.
 */
public class WsdlHelper {

    /**
     * Namespace of WSDL 1.1 elements.
     */
    public static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    /**
     * Returns the operations of the WSDL portTypes, each named by the definitions'
     * targetNamespace and the operation name, in document order.
     *
     * @param wsdl the parsed WSDL, or null to read it from wsdlLocation
     * @param wsdlLocation URL of the WSDL
     * @return QName[] operation qnames
     */
    public static QName[] getWsdlOperations(Document wsdl, String wsdlLocation) {
        // A given document always wins, and wsdlLocation is then ignored.
        if (wsdl == null) {
            wsdl = readWsdl(wsdlLocation);
        }
        // Every operation takes the definitions' targetNamespace, whichever portType holds it.
        String targetNamespace = wsdl.getDocumentElement().getAttribute("targetNamespace");
        ArrayList operations = new ArrayList();
        NodeList portTypes = wsdl.getElementsByTagNameNS(WSDL_NS, "portType");
        for (int i = 0; i < portTypes.getLength(); i++) {
            // Only operations under portType are collected, so binding operations of the same name
            // are not added.
            NodeList ops = ((Element) portTypes.item(i)).getElementsByTagNameNS(WSDL_NS, "operation");
            for (int j = 0; j < ops.getLength(); j++) {
                operations.add(new QName(targetNamespace, ((Element) ops.item(j)).getAttribute("name")));
            }
        }
        return (QName[]) operations.toArray(new QName[operations.size()]);
    }

    private static Document readWsdl(String wsdlLocation) {
        try {
            URLConnection connection = new URL(wsdlLocation).openConnection();
            // A cached jar would hide a package that was replaced under the same file name.
            connection.setUseCaches(false);
            InputStream in = connection.getInputStream();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Without namespace awareness, getElementsByTagNameNS would find no WSDL elements.
                factory.setNamespaceAware(true);
                // Passing the location as system id lets relative references resolve against it.
                return factory.newDocumentBuilder().parse(in, wsdlLocation);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, whether from the connection or the parsing, becomes one unchecked
            // exception that names the location.
            throw new IllegalArgumentException("Can't read WSDL " + wsdlLocation, e);
        }
    }
}
