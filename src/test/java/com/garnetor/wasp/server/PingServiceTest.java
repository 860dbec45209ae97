/*
 * Checks the ping service's report. Through the console it reports alive, version and an XML
 * server info until destroyed. The admin console and remote debug fields are computed at init from
 * system properties set beforehand. clearProperties runs after every test, so no property carries
 * over into the next.
 */
package com.garnetor.wasp.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixretia.wasp.admin.example.AdminExample;

import org.garnetor.webservice.server.WebServiceContext;
import org.ixretia.wasp.admin.BasicServerInfo;
import org.junit.After;
import org.junit.Test;

public class PingServiceTest {

    @After
    public void clearProperties() {
        System.clearProperty("wasp.http");
        System.clearProperty("wasp.https");
        System.clearProperty(PingService.DEBUG_PARAM_NAME);
    }

    @Test
    public void pingReportsAliveVersionAndServerInfoUntilDestroyed() throws Exception {
        AdminExample example = AdminExample.start("example/config.xml");
        String out = example.execute("ping");
        assertTrue(out, out.startsWith("alive: true\nversion: WASP server stand-in 1.0\n<serverInfo>\n"));
        assertTrue(out, out.contains("  <version>WASP server stand-in 1.0</version>\n"));
        example.ping.destroy();
        assertNull(example.ping.getServerInfo());
    }

    /**
     * A new service is initialized on each call, so it reads the properties as they stand at that
     * moment.
     */
    private static BasicServerInfo init() {
        PingService ping = new PingService();
        ping.init(new WebServiceContext());
        return ping.getServerInfo();
    }

    @Test
    public void adminConsoleIsTakenFromHttpThenHttpsElseAbsent() {
        // With only https set, the console URI is its base URL plus admin/console, and the port is
        // taken from that URL.
        System.setProperty("wasp.https", "https://localhost:6443/");
        BasicServerInfo info = init();
        assertTrue(info.adminConsole);
        assertEquals("https://localhost:6443/admin/console", info.adminConsoleURI);
        assertEquals(6443, info.adminConsolePort);

        // Once http is set as well, it wins over https.
        System.setProperty("wasp.http", "http://localhost:6060/");
        info = init();
        assertEquals("http://localhost:6060/admin/console", info.adminConsoleURI);
        assertEquals(6060, info.adminConsolePort);

        // With neither set, there is no console: the flag is false, the URI null and the port 0.
        clearProperties();
        info = init();
        assertFalse(info.adminConsole);
        assertNull(info.adminConsoleURI);
        assertEquals(0, info.adminConsolePort);
    }

    @Test
    public void remoteDebugPortIsParsedFromTheAddress() {
        System.setProperty(PingService.DEBUG_PARAM_NAME, "-Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=8000");
        BasicServerInfo info = init();
        assertTrue(info.remoteDebug);
        assertEquals(8000, info.remoteDebugPort);

        // A non-numeric address turns remote debugging off and leaves the port at 0.
        System.setProperty(PingService.DEBUG_PARAM_NAME, "-Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=x");
        info = init();
        assertFalse(info.remoteDebug);
        assertEquals(0, info.remoteDebugPort);
    }
}
