/*
 * Drives the admin services from a console, one command per line. start registers a package
 * repository and a configurator in the shared Context, then builds the ping, deploy and security
 * services and initializes ping. main feeds each non-blank line of standard input to execute,
 * which splits it into words, dispatches on the first word and turns each result into printable
 * text. The private helpers build package filters and upload attachments, and format package lists
 * and decoded ids. The tests call start and execute directly and read the public service fields.
 */
package com.ixretia.wasp.admin.example;

import com.garnetor.wasp.server.PingService;
import com.ixretia.wasp.admin.DeployServiceImpl;
import com.ixretia.wasp.admin.SecurityInfoImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.namespace.QName;

import org.garnetor.config.Configurator;
import org.garnetor.wasp.Context;
import org.garnetor.wasp.deploy.InMemoryPackageRepository;
import org.garnetor.wasp.types.MessageAttachment;
import org.garnetor.webservice.server.WebServiceContext;
import org.ixretia.wasp.admin.BasicServerInfo;
import org.ixretia.wasp.admin.Package;
import org.ixretia.wasp.admin.PackageInfo;
import org.ixretia.wasp.admin.PackageRepository;
import org.ixretia.wasp.admin.ServiceEndpoint;
import org.ixretia.wasp.admin.security.PermissionHelper;
import org.ixretia.wasp.dd.ServiceInstance;

/**
 * Does the hosting server's part for the admin services: registers the stand-ins, creates and
 * initializes the services, then runs one command a line from standard input.
 */
public class AdminExample {

    /**
     * Set by start; tests read these fields to call a service directly or to destroy ping.
     */
    public PingService ping;

    public DeployServiceImpl deploy;

    public SecurityInfoImpl security;

    /**
     * Registers the stand-in package repository and the configurator reading configFile, and
     * creates and initializes the services, as the server does.
     */
    public static AdminExample start(String configFile) throws Exception {
        // Each call registers new instances under the same class-name keys, so a second start with
        // another config file, as SecurityInfoImplTest does, uses that file's settings.
        Context.registerInstance(PackageRepository.class.getName(), new InMemoryPackageRepository());
        Context.registerInstance(Configurator.class.getName(), new Configurator(configFile));
        AdminExample example = new AdminExample();
        example.ping = new PingService();
        example.deploy = new DeployServiceImpl();
        example.security = new SecurityInfoImpl();
        // Only ping gets an init call; deploy and security are used as constructed.
        example.ping.init(new WebServiceContext());
        return example;
    }

    public static void main(String[] args) throws Exception {
        // Without an argument the config is read from example/config.xml, relative to the working
        // directory.
        AdminExample example = start(args.length > 0 ? args[0] : "example/config.xml");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Runs until readLine returns null at end of input.
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // A failure in one command is printed as "error: " plus its message, and the loop goes
            // on with the next line; this includes a command given too few words, where execute
            // indexes past the word array.
            try {
                System.out.println(example.execute(line));
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        // Reached only at end of input; the test shows getServerInfo returns null after destroy.
        example.ping.destroy();
    }

    /**
     * Runs one command line and returns what it prints.
     */
    public String execute(String line) throws Exception {
        // Trimming first keeps a leading space from producing an empty first word; e.g. "deploy
        // /demo a.jar" gives three words, w[0] being the command.
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
        case "ping":
            BasicServerInfo info = ping.getServerInfo();
            return "alive: " + ping.isAlive() + "\nversion: " + ping.getVersion() + "\n" + info;
        case "contexts":
            return String.join(" ", deploy.getContexts()) + "\nsystem context: " + deploy.getSystemContext();
        case "packages":
            // A context argument is matched ignoring case, so /TOOLS finds /Tools; when nothing
            // matches, null comes back and is reported, e.g. "no packages in context /none".
            PackageInfo[] packages = w.length > 1 ? deploy.getPackages(w[1]) : deploy.getAllPackages();
            return packages == null ? "no packages in context " + w[1] : format(packages);
        case "package":
            // A single result is wrapped in a one-element array so format can print it, with a
            // null entry shown as "no such package".
            return format(new Package[] {deploy.getPackage(pckg(w))});
        case "find":
            // The three words go to findPackage in the order typed; the test passes context, name,
            // then namespace.
            return format(new Package[] {deploy.findPackage(w[1], w[2], w[3])});
        case "deploy":
            // A fourth word selects the four-argument deployPackage, passed after the context;
            // false is the same flag in both calls.
            if (w.length > 3) {
                return format(new Package[] {deploy.deployPackage(w[1], w[3], false, file(w[2]))});
            }
            return format(new Package[] {deploy.deployPackage(w[1], false, file(w[2]))});
        case "redeploy":
            // The test relies on this call replacing the deployed package of the same identity
            // with the new jar's content.
            return format(new Package[] {deploy.redeployPackage(w[1], false, file(w[2]), true)});
        case "undeploy":
            // An unknown package throws "Specified package doesn't exist" before "undeployed" is
            // returned.
            deploy.undeployPackage(pckg(w), true);
            return "undeployed";
        case "download":
            MessageAttachment jar = new MessageAttachment();
            // getPackage fills the attachment rather than returning data; w[4] names the output
            // file, so the command needs four arguments.
            deploy.getPackage(pckg(w), jar);
            Files.write(new File(w[4]).toPath(), jar.getData().readAllBytes());
            return "written " + w[4];
        case "dd":
            MessageAttachment dd = new MessageAttachment();
            // A fifth word is the descriptor namespace; the tests show the two-argument form gives
            // the 1.0 namespace, while a null namespace gives 1.1.
            if (w.length > 4) {
                deploy.getPackageDD(pckg(w), dd, w[4]);
            } else {
                deploy.getPackageDD(pckg(w), dd);
            }
            // The descriptor bytes are decoded as UTF-8 text.
            return new String(dd.getData().readAllBytes(), StandardCharsets.UTF_8);
        case "providers":
            return "default: " + Arrays.toString(security.getDefaultAcceptingSecurityProviders())
                    + "\nconfigured: " + Arrays.toString(security.getSecurityProviders());
        case "endpoint":
            // With exactly one argument the path-string overload is used; otherwise an endpoint
            // object is built, with a null path when no argument was given, which the test shows
            // yields the default list.
            if (w.length == 2) {
                return Arrays.toString(security.getAcceptingSPForEndpoint(w[1]));
            }
            ServiceEndpoint endpoint = new ServiceEndpoint(w.length > 1 ? w[1] : null, null);
            if (w.length > 2) {
                // Any transport word other than the exact string GET, including "get", selects
                // POST.
                endpoint.transportMethod = "GET".equals(w[2]) ? ServiceEndpoint.GET : ServiceEndpoint.POST;
            }
            return Arrays.toString(security.getAcceptingSPForEndpoint(endpoint));
        case "permissions":
            // The Permissions enumeration is collected into a list so it prints as [p1, p2, ...].
            return String.valueOf(Collections.list(security.getDefaultPrincipalPermissions().elements()));
        case "ids":
            // Needs five arguments: context, namespace, name, endpoint path and operation.
            return ids(w[1], w[2], w[3], w[4], w[5]);
        default:
            return "unknown command " + w[0];
        }
    }

    /**
     * Builds each kind of permission id and decodes it back, printing both. The service instance
     * id is built from a ServiceInstance and again from plain strings, and the printed boolean
     * shows whether they match. The endpoint uses the descriptor's ServiceEndpoint, not the admin
     * class of the same simple name.
     */
    private static String ids(String context, String namespace, String name, String path, String operation) {
        String packageId = PermissionHelper.getPackageId(context, namespace, name);
        String instanceId = PermissionHelper.getServiceInstanceId(context,
                new ServiceInstance(new QName(namespace, name)));
        String endpointId = PermissionHelper.getServiceEndpointId(context,
                new org.ixretia.wasp.dd.ServiceEndpoint(path, null));
        return "package id: " + packageId + " -> " + holder(PermissionHelper.decodePackageId(packageId))
                + "\nservice instance id: " + instanceId + " (same as from strings: "
                + instanceId.equals(PermissionHelper.getServiceInstanceId(context, namespace, name)) + ") -> "
                + holder(PermissionHelper.decodeServiceInstanceId(instanceId))
                + "\nendpoint id: " + endpointId + " -> " + PermissionHelper.decodeServiceEndpointId(context, endpointId)
                + "\nmethod id -> " + holder(PermissionHelper.decodeMethodId(PermissionHelper.getMethodId(namespace, operation)));
    }

    /**
     * Prints the three decoded parts as [context | targetNS | name].
     */
    private static String holder(PermissionHelper.Holder holder) {
        return "[" + holder.context + " | " + holder.targetNS + " | " + holder.name + "]";
    }

    /**
     * Words 1 to 3 are read as context, namespace and name, in that order.
     */
    private static Package pckg(String[] w) {
        return new Package(w[1], w[2], w[3]);
    }

    /**
     * The whole file is read into memory and wrapped in the attachment type that deploy takes, a
     * different MessageAttachment class from the one used for downloads and descriptors.
     */
    private static org.garnetor.wasp.MessageAttachment file(String path) throws Exception {
        org.garnetor.wasp.MessageAttachment attachment = new org.garnetor.wasp.MessageAttachment();
        attachment.setData(new ByteArrayInputStream(Files.readAllBytes(new File(path).toPath())));
        return attachment;
    }

    /**
     * Newlines go between entries, none after the last; an empty array gives an empty string.
     */
    private static String format(Package[] packages) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < packages.length; i++) {
            out.append(packages[i] == null ? "no such package"
                    : packages[i].context + " " + packages[i].targetNamespace + " " + packages[i].name);
            out.append(i + 1 < packages.length ? "\n" : "");
        }
        return out.toString();
    }
}
