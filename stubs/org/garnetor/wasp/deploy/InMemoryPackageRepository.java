// Stand-in for the server's package repository, kept in memory. A package is a jar holding
// WASP-INF/package.xml, whose root element's name and targetNamespace attributes name it.
package org.garnetor.wasp.deploy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ixretia.wasp.admin.Package;
import org.ixretia.wasp.admin.PackageException;
import org.ixretia.wasp.admin.PackageInfo;
import org.ixretia.wasp.admin.PackageRepository;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Installed packages, in memory.
 */
public class InMemoryPackageRepository implements PackageRepository {

    /**
     * Name of the system context.
     */
    public static final String SYSTEM_CONTEXT = "/system";

    private static final String DD_ENTRY = "WASP-INF/package.xml";

    private static class Installed {
        PackageInfo info;
        byte[] jar;
        byte[] dd;
    }

    private final List installed = new ArrayList();

    public synchronized String[] getContexts() {
        TreeSet contexts = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        contexts.add(SYSTEM_CONTEXT);
        for (Iterator i = installed.iterator(); i.hasNext();) {
            contexts.add(((Installed) i.next()).info.context);
        }
        return (String[]) contexts.toArray(new String[contexts.size()]);
    }

    public String getSystemContext() {
        return SYSTEM_CONTEXT;
    }

    public synchronized PackageInfo[] getAllPackages() {
        return select(null);
    }

    public synchronized PackageInfo[] getPackages(String context) {
        PackageInfo[] packages = select(context);
        return packages.length == 0 ? null : packages;
    }

    public synchronized PackageInfo getPackage(Package pckg) {
        Installed found = find(pckg);
        return found == null ? null : found.info;
    }

    public PackageInfo findPackage(String targetNamespace, String name, String context) {
        return getPackage(new Package(context, targetNamespace, name));
    }

    public synchronized InputStream getPackageDDAsStream(Package pckg, String ddNamespace) throws IOException {
        Installed found = find(pckg);
        if (found == null) {
            return null;
        }
        try {
            Document dd = parse(found.dd);
            Element root = dd.getDocumentElement();
            String oldNamespace = root.getNamespaceURI();
            // Every element in the root's namespace moves into the one asked for.
            NodeList elements = dd.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                if (Objects.equals(oldNamespace, element.getNamespaceURI())) {
                    dd.renameNode(element, ddNamespace, element.getNodeName());
                }
            }
            root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                    root.getPrefix() == null ? "xmlns" : "xmlns:" + root.getPrefix(), ddNamespace);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(dd), new StreamResult(out));
            return new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            throw new IOException("Can't read the deployment descriptor", e);
        }
    }

    public synchronized InputStream getPackageAsStream(Package pckg) {
        Installed found = find(pckg);
        return found == null ? null : new ByteArrayInputStream(found.jar);
    }

    public synchronized Package installPackage(String context, boolean disabled, InputStream jar)
            throws IOException, PackageException {
        Installed pkg = read(context, jar);
        if (find(pkg.info) != null) {
            throw new PackageException("Package " + pkg.info.name + " is already deployed in context " + context);
        }
        installed.add(pkg);
        return pkg.info;
    }

    public synchronized Package reinstallPackage(String context, boolean disabled, InputStream jar, boolean force)
            throws IOException, PackageException {
        Installed pkg = read(context, jar);
        installed.remove(find(pkg.info));
        installed.add(pkg);
        return pkg.info;
    }

    public synchronized void uninstallPackage(Package pckg, boolean force) throws PackageException {
        if (!installed.remove(find(pckg))) {
            throw new PackageException("Specified package doesn't exist");
        }
    }

    private Installed read(String context, InputStream jar) throws IOException, PackageException {
        Installed pkg = new Installed();
        pkg.jar = jar.readAllBytes();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(pkg.jar));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
            if (DD_ENTRY.equals(entry.getName())) {
                pkg.dd = zip.readAllBytes();
            }
        }
        if (pkg.dd == null) {
            throw new PackageException("Package has no " + DD_ENTRY);
        }
        Element root;
        try {
            root = parse(pkg.dd).getDocumentElement();
        } catch (Exception e) {
            throw new PackageException("Can't read " + DD_ENTRY, e);
        }
        pkg.info = new PackageInfo(context, root.getAttribute("targetNamespace"), root.getAttribute("name"));
        return pkg;
    }

    private Installed find(Package pckg) {
        for (Iterator i = installed.iterator(); i.hasNext();) {
            Installed pkg = (Installed) i.next();
            if (sameContext(pkg.info.context, pckg.context)
                    && Objects.equals(pkg.info.targetNamespace, pckg.targetNamespace)
                    && Objects.equals(pkg.info.name, pckg.name)) {
                return pkg;
            }
        }
        return null;
    }

    private PackageInfo[] select(String context) {
        ArrayList result = new ArrayList();
        for (Iterator i = installed.iterator(); i.hasNext();) {
            PackageInfo info = ((Installed) i.next()).info;
            if (context == null || sameContext(info.context, context)) {
                result.add(info);
            }
        }
        return (PackageInfo[]) result.toArray(new PackageInfo[result.size()]);
    }

    private static boolean sameContext(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }
}
