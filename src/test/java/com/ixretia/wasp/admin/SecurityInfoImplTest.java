/*
 * Checks the security info service against example/config.xml: the provider lists and default
 * permissions, and the endpoint provider lists by path and transport. It also checks that turning
 * authentication off in the config empties the configured providers. The last test checks that
 * admin endpoints are equal and hash alike when their paths or instance contexts differ only in
 * case.
 */
package com.ixretia.wasp.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixretia.wasp.admin.example.AdminExample;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import org.ixretia.wasp.admin.ServiceEndpoint;
import org.ixretia.wasp.admin.ServiceInstance;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurityInfoImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void providersAndPermissionsComeFromTheSettings() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        assertEquals("default: [HttpBasic, Digest]\nconfigured: "
                + "[[name: HttpBasic; className: com.example.security.HttpBasicProvider], "
                + "[name: Digest; className: com.example.security.DigestProvider]]", example.execute("providers"));
        // Permissions keeps no order between permission classes.
        String permissions = example.execute("permissions");
        assertTrue(permissions, permissions.contains("(\"java.util.PropertyPermission\" \"user.home\" \"read\")"));
        assertTrue(permissions, permissions.contains("(\"java.io.FilePermission\" \"/tmp/-\" \"read,write\")"));
    }

    @Test
    public void endpointListsFollowPathAndTransport() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        // POST and a missing transport give HttpBasic alone, while GET puts Digest first; an
        // unknown path gives an empty list, and no path at all the default list.
        assertEquals("[HttpBasic]", example.execute("endpoint /demo/Echo POST"));
        assertEquals("[Digest, HttpBasic]", example.execute("endpoint /demo/Echo GET"));
        assertEquals("[HttpBasic]", example.execute("endpoint /demo/Echo"));
        assertEquals("[]", example.execute("endpoint /demo/Unknown"));
        assertEquals("[HttpBasic, Digest]", example.execute("endpoint"));

        File noAuthentication = folder.newFile();
        // Copies the config with only authenticationSupported flipped to false, then starts again
        // from that copy.
        Files.writeString(noAuthentication.toPath(), Files.readString(new File("example/config.xml").toPath())
                .replace("authenticationSupported=\"true\"", "authenticationSupported=\"false\""));
        example = AdminExample.start(noAuthentication.getPath());
        assertEquals(0, example.security.getSecurityProviders().length);
    }

    @Test
    public void endpointsEqualIgnoringPathCaseHashAlike() {
        ServiceInstance instance = new ServiceInstance("/demo", "urn:demo", "Echo");
        HashSet endpoints = new HashSet();
        endpoints.add(new ServiceEndpoint("/A", instance));
        // Differs from the stored endpoint only in the case of path and context; it must be equal
        // and found in the HashSet, so hashCode has to agree with this equals.
        ServiceEndpoint lower = new ServiceEndpoint("/a", new ServiceInstance("/DEMO", "urn:demo", "Echo"));
        assertTrue(lower.equals(new ServiceEndpoint("/A", instance)));
        assertTrue(endpoints.contains(lower));
    }
}
