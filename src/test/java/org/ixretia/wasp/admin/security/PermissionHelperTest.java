/*
 * Checks that permission ids decode back to their parts, both through the console's ids command
 * and directly, for parts containing #, % or nothing.
 */
package org.ixretia.wasp.admin.security;

import static org.junit.Assert.assertEquals;

import com.ixretia.wasp.admin.example.AdminExample;

import org.junit.Test;

public class PermissionHelperTest {

    @Test
    public void idsOfAPackageDecodeToTheirParts() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        // The namespace contains #, which the ids escape as %23 because # separates context,
        // namespace and name.
        String out = example.execute("ids /demo urn:demo:echo/1#x Echo /Echo echo");
        assertEquals("package id: /demo#urn:demo:echo/1%23x#Echo -> [/demo | urn:demo:echo/1#x | Echo]\n"
                + "service instance id: /demo#urn:demo:echo/1%23x#Echo (same as from strings: true) -> "
                + "[/demo | urn:demo:echo/1#x | Echo]\n"
                + "endpoint id: /demo/Echo -> /Echo\n"
                + "method id -> [ | urn:demo:echo/1#x | echo]", out);
    }

    @Test
    public void awkwardNamesSurviveTheRoundTrip() {
        // Includes parts with # and a literal %23, and empty strings, all of which must come back
        // unchanged.
        String[][] cases = {{"/a#b", "urn:x%23#y:z/w#", "N%"}, {"", "", "#"}};
        for (String[] parts : cases) {
            PermissionHelper.Holder holder = PermissionHelper.decodePackageId(
                    PermissionHelper.getPackageId(parts[0], parts[1], parts[2]));
            assertEquals(parts[0], holder.context);
            assertEquals(parts[1], holder.targetNS);
            assertEquals(parts[2], holder.name);
        }
        // Method ids carry no context, so it decodes as the empty string.
        PermissionHelper.Holder method = PermissionHelper.decodeMethodId(PermissionHelper.getMethodId("urn:x", "op"));
        assertEquals("", method.context);
        assertEquals("urn:x", method.targetNS);
        assertEquals("op", method.name);
    }
}
