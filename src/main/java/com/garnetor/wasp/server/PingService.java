package com.garnetor.wasp.server;

import java.net.MalformedURLException;

import org.garnetor.transport.client.Endpoint;
import org.garnetor.webservice.server.Initializable;
import org.garnetor.webservice.server.WebServiceContext;
import org.ixretia.wasp.Version;
import org.ixretia.wasp.Wasp;
import org.ixretia.wasp.admin.BasicServerInfo;

/**
 * Simple service that reports that the server is alive and provides
 * basic server info.
 */
public class PingService implements PingInterface, Initializable {

    /**
     * System property, that says whether the remote debugging was enabled.
     */
    public static final String DEBUG_PARAM_NAME = "wasp.debug.remote";

    /**
     * Prefix of remote debugging arguments specified on command line in new JVM
     */
    public static final String DEBUG_PARAM_STRING = "runjdwp:transport=dt_socket,server=y,suspend=n,address=";

    /**
     * Prefix of remote debugging address in "runjdwp..." string
     */
    public static final String DEBUG_PARAM_ADDRESS = "address=";

    /**
     * URI of admin console
     */
    public static final String ADMIN_CONSOLE_URI = "admin/console";

    private BasicServerInfo basicServerInfo = null;

    /**
     * Returns wasp's version description.
     *
     * @return String Wasp version
     */
    public String getVersion() {
        return Version.getVersionDescription();
    }

    /**
     * Simple alive check.
     *
     * @return boolean True;
     */
    public boolean isAlive() {
        return true;
    }


    /**
     * Get non static server info. Implementation in PingService is limited,
     * reimplement PingService if needed.
     *
     * @return BasicServerInfo server info
     */
    public BasicServerInfo getServerInfo() {
        return basicServerInfo;
    }

    /**
     * Initialize service.
     * @see org.garnetor.webservice.server.Initializable#init(org.garnetor.webservice.server.WebServiceContext)
     */
    public void init(WebServiceContext container) {
        // A fresh info object is built on every init, so values from an earlier init never survive
        // a destroy and re-init.
        basicServerInfo = new BasicServerInfo();

        basicServerInfo.version = getVersion();
        basicServerInfo.adminConsole = true;
        basicServerInfo.adminConsoleURI = null;
        basicServerInfo.adminConsolePort = 0;

        // Always true here, because adminConsole was set to true just above.
        if (basicServerInfo.adminConsole) {
            try {
                String end = Wasp.getAbsolutePath("http", ADMIN_CONSOLE_URI);
                // The HTTP path is tried first; HTTPS is used only when no HTTP path is available.
                if (end == null) {
                    end = Wasp.getAbsolutePath("https", ADMIN_CONSOLE_URI);
                }
                // With neither transport available, the console is reported as absent and its URI
                // and port keep the null and 0 set above.
                if (end == null) {
                    basicServerInfo.adminConsole = false;
                } else {
                    basicServerInfo.adminConsoleURI = end;
                    basicServerInfo.adminConsolePort =
                            new Endpoint(end).getPort();
                }
            } catch (MalformedURLException e) {
            }
        }

        String debugParams = System.getProperty(DEBUG_PARAM_NAME);
        if (debugParams != null
                && debugParams.indexOf(DEBUG_PARAM_STRING) > -1) {
            // Takes everything after the first "address=", so a value such as "...address=8000"
            // yields "8000"; any trailing option makes the parse fail.
            String number = debugParams.substring(
                    debugParams.indexOf(DEBUG_PARAM_ADDRESS) +
                    DEBUG_PARAM_ADDRESS.length());
            try {
                basicServerInfo.remoteDebugPort = Integer.parseInt(number);
                // Zero or a negative port leaves remote debugging reported as off.
                if (basicServerInfo.remoteDebugPort > 0) {
                    basicServerInfo.remoteDebug = true;
                }
            } catch (Exception e) {
                // Any parse failure resets both fields, so a bad property never leaves a half-set
                // debug state.
                basicServerInfo.remoteDebugPort = 0;
                basicServerInfo.remoteDebug = false;
            }

        }
    }

    /**
     * Release service.
     * @see org.garnetor.webservice.server.Initializable#destroy()
     */
    public void destroy() {
        // After destroy, getServerInfo returns null until init runs again.
        basicServerInfo = null;
    }
}
