/*
 * Exercises deployment through the console commands and through DeployServiceImpl directly. Each
 * test calls start anew and builds package jars in a temporary folder, each holding a
 * WASP-INF/package.xml whose root names the package and its targetNamespace. The tests cover the
 * deploy, list, download and undeploy cycle, the descriptor namespaces getPackageDD accepts and
 * returns, and that failed commands leave the packages as they were. They also cover WSDL
 * operation collection and the encoding of package names as permission ids.
 */
package com.ixretia.wasp.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.wasp.admin.example.AdminExample;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;

import org.garnetor.wasp.types.MessageAttachment;
import org.ixretia.wasp.admin.Package;
import org.ixretia.wasp.admin.PackageException;
import org.ixretia.wasp.admin.security.PermissionHelper;
import org.ixretia.wasp.dd.DeploymentDescriptor;
import org.ixretia.wasp.dd.ServiceEndpoint;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeployServiceImplTest {

    /**
     * Prefix of the descriptor namespaces; a version is appended, e.g. NS + "1.2".
     */
    private static final String NS = "http://ixretia.com/wasp/package/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a jar of (entry name, text) pairs. */
    private File jar(String... entries) throws Exception {
        // entries must hold an even number of strings, name then text; the text is written as
        // UTF-8.
        File file = folder.newFile();
        // try-with-resources closes the zip, which writes its directory, before the file is read.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /**
     * body is placed inside the package element as raw XML.
     */
    private File packageJar(String namespace, String name, String body) throws Exception {
        return jar("WASP-INF/package.xml", "<package name=\"" + name + "\" targetNamespace=\"" + namespace + "\">"
                + body + "</package>");
    }

    @Test
    public void deployListDescribeDownloadAndUndeploy() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        File echo = packageJar("urn:demo:echo", "Echo", "<endpoint/>");
        File calc = packageJar("urn:demo:calc", "Calc", "");
        assertEquals("/demo urn:demo:echo Echo", example.execute("deploy /demo " + echo));
        assertEquals("/Tools urn:demo:calc Calc", example.execute("deploy /Tools " + calc + " calc.jar"));
        // Expects packages in the order they were deployed, not sorted by context.
        assertEquals("/demo urn:demo:echo Echo\n/Tools urn:demo:calc Calc", example.execute("packages"));
        // Context lookup ignores case: /TOOLS finds /Tools.
        assertEquals("/Tools urn:demo:calc Calc", example.execute("packages /TOOLS"));
        assertEquals("no packages in context /none", example.execute("packages /none"));
        // Contexts come sorted ignoring case, and include /system although nothing was deployed
        // there.
        assertEquals("/demo /system /Tools\nsystem context: /system", example.execute("contexts"));
        assertEquals("/demo urn:demo:echo Echo", example.execute("package /demo urn:demo:echo Echo"));
        // find takes context, name, then namespace, unlike package's context, namespace, name.
        assertEquals("/demo urn:demo:echo Echo", example.execute("find /demo Echo urn:demo:echo"));

        // Asks for the descriptor in the 1.2 namespace; it comes back as the root's default xmlns,
        // with the body kept.
        String dd = example.execute("dd /demo urn:demo:echo Echo " + NS + "1.2");
        assertTrue(dd, dd.contains("<package xmlns=\"" + NS + "1.2\" name=\"Echo\""));
        assertTrue(dd, dd.contains("<endpoint/>"));

        File copy = new File(folder.getRoot(), "copy.jar");
        example.execute("download /demo urn:demo:echo Echo " + copy);
        // The download must be byte-for-byte the uploaded jar.
        assertArrayEquals(Files.readAllBytes(echo.toPath()), Files.readAllBytes(copy.toPath()));

        // Redeploying the same identity replaces its content, which the following descriptor read
        // confirms.
        example.execute("redeploy /demo " + packageJar("urn:demo:echo", "Echo", "<changed/>"));
        assertTrue(example.execute("dd /demo urn:demo:echo Echo").contains("<changed/>"));

        assertEquals("undeployed", example.execute("undeploy /demo urn:demo:echo Echo"));
        assertEquals("/Tools urn:demo:calc Calc", example.execute("packages"));
    }

    private static String ddNamespace(DeployServiceImpl deploy, String namespace) throws Exception {
        MessageAttachment dd = new MessageAttachment();
        deploy.getPackageDD(new Package("/demo", "urn:demo:echo", "Echo"), dd, namespace);
        String text = new String(dd.getData().readAllBytes(), StandardCharsets.UTF_8);
        // Cuts out the root's default namespace, between the first xmlns=" and " name=; 7 is the
        // length of xmlns=".
        return text.substring(text.indexOf("xmlns=\"") + 7, text.indexOf("\" name="));
    }

    @Test
    public void descriptorNamespaceRules() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        example.execute("deploy /demo " + packageJar("urn:demo:echo", "Echo", ""));
        DeployServiceImpl deploy = example.deploy;
        for (String version : new String[] {"1.0", "1.1", "1.2", "1.3"}) {
            assertEquals(NS + version, ddNamespace(deploy, NS + version));
        }
        // "latest" maps to 1.3 until setDDVersion sets another; null maps to 1.1, while the
        // two-argument form gives 1.0.
        assertEquals(NS + "1.3", ddNamespace(deploy, NS + "latest"));
        assertEquals(NS + "1.1", ddNamespace(deploy, null));
        assertTrue(example.execute("dd /demo urn:demo:echo Echo").contains("xmlns=\"" + NS + "1.0\""));
        deploy.setDDVersion(NS + "1.2");
        assertEquals(NS + "1.2", ddNamespace(deploy, NS + "latest"));
        // An unsupported version must throw PackageException with this exact message.
        try {
            ddNamespace(deploy, NS + "2.0");
            fail();
        } catch (PackageException e) {
            assertEquals("Deployment descriptor namespace " + NS + "2.0 is not supported", e.getMessage());
        }
    }

    private static void assertFails(AdminExample example, String command, String message) {
        try {
            example.execute(command);
            fail(command);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void failedCommandsChangeNothing() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        File echo = packageJar("urn:demo:echo", "Echo", "");
        example.execute("deploy /demo " + echo);
        // A second deploy into a context differing only in case is refused, as is a jar without a
        // descriptor, and the list stays unchanged.
        assertFails(example, "deploy /DEMO " + echo, "Package Echo is already deployed in context /DEMO");
        assertFails(example, "deploy /other " + jar("readme.txt", "no descriptor"), "Package has no WASP-INF/package.xml");
        assertEquals("/demo urn:demo:echo Echo", example.execute("packages"));
        assertFails(example, "dd /demo urn:demo:echo Other", "Specified package doesn't exist");
        assertFails(example, "download /demo urn:demo:echo Other x.jar", "Specified package doesn't exist");
        example.execute("undeploy /demo urn:demo:echo Echo");
        // A second undeploy of the same package fails.
        assertFails(example, "undeploy /demo urn:demo:echo Echo", "Specified package doesn't exist");
    }

    @Test
    public void wsdlOperationsOfAnEndpointComeFromItsPortTypes() throws Exception {
        // Only operations under portType count, so the binding's echo is not repeated. Those of
        // both portTypes, A and C, come in document order, each qualified by the definitions'
        // targetNamespace.
        File pkg = jar("WASP-INF/package.xml", "<package name=\"Echo\" targetNamespace=\"urn:e\"/>",
                "WASP-INF/wsdl/echo.wsdl", "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" targetNamespace=\"urn:e\">"
                + "<portType name=\"A\"><operation name=\"echo\"/><operation name=\"ping\"/></portType>"
                + "<binding name=\"B\"><operation name=\"echo\"/></binding>"
                + "<portType name=\"C\"><operation name=\"reset\"/></portType></definitions>");
        // The descriptor is read through a jar: URL into the package file; the endpoint names
        // echo.wsdl, which the package holds under WASP-INF/wsdl.
        DeploymentDescriptor dd = new DeploymentDescriptor("jar:" + pkg.toURI() + "!/WASP-INF/package.xml");
        QName[] operations = new DeployServiceImpl().getWsdlOperations(dd, new ServiceEndpoint("/Echo", "echo.wsdl"));
        assertArrayEquals(new QName[] {new QName("urn:e", "echo"), new QName("urn:e", "ping"), new QName("urn:e", "reset")},
                operations);
    }

    @Test
    public void packageNameIsEncodedAsThePermissionPackageId() {
        Package pckg = new Package("/demo", "urn:demo:echo", "Echo");
        // encodePackageName must produce the same string as the permission package id.
        assertEquals(PermissionHelper.getPackageId(pckg), new DeployServiceImpl().encodePackageName(pckg));
    }
}
