/*
 * Implements the deployment admin service as a thin layer over the package repository, which is
 * fetched from the Context on each call. Deploy and redeploy read a JAR from a message attachment
 * and close its stream after the repository call. The get methods instead hand a repository stream
 * to the caller's attachment. Descriptor requests first pass their namespace through
 * checkDDNameSpace, and package listings pass through filterPackageInfos.
 */
package com.ixretia.wasp.admin;

import com.garnetor.debug.Category;
import com.ixretia.wasp.admin.utils.WsdlHelper;
import com.ixretia.wasp.dd.DescriptorConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.namespace.QName;

import org.garnetor.wasp.Context;
import org.garnetor.wasp.types.MessageAttachment;
import org.ixretia.wasp.admin.DeployService;
import org.ixretia.wasp.admin.Package;
import org.ixretia.wasp.admin.PackageException;
import org.ixretia.wasp.admin.PackageInfo;
import org.ixretia.wasp.admin.PackageRepository;
import org.ixretia.wasp.dd.DeploymentDescriptor;
import org.ixretia.wasp.dd.ServiceEndpoint;

/**
 * An implementation of the <code>DeployService</code>.
 *
 */
public class DeployServiceImpl implements DeployService {

    private static final Category cat = Category.getCategory("com.ixretia.wasp.admin.DeployServiceImpl");
    
    /**
     * default version of the package DD namespace
     */
    private String ddVersion = "http://ixretia.com/wasp/package/1.3";

    /**
     * Namespaces accepted by checkDDNameSpace, filled once by the static block below; the latest
     * alias is resolved before this set is consulted, so it need not appear here.
     */
    private static final HashSet SUPPORTED_DD_NAMESPACES = new HashSet(4);
    
    static {
        SUPPORTED_DD_NAMESPACES.add(NAMESPACE_PACKAGE_1_0);
        SUPPORTED_DD_NAMESPACES.add(NAMESPACE_PACKAGE_1_1);
        SUPPORTED_DD_NAMESPACES.add("http://ixretia.com/wasp/package/1.2");
        SUPPORTED_DD_NAMESPACES.add("http://ixretia.com/wasp/package/1.3");
    }
    

    /**
     * Looked up on every call rather than held in a field.
     */
    protected PackageRepository getPackageRepository() {
        return (PackageRepository) Context.getInstance(PackageRepository.class.getName());
    }

    /**
     * Changes only what the latest alias resolves to; the value is not checked against the
     * supported set, so it is returned as is.
     */
    protected void setDDVersion(String ddNamespace) {
        this.ddVersion = ddNamespace;    
    }

    public String[] getContexts() {
        return getPackageRepository().getContexts();
    }

    public String getSystemContext() {
        return getPackageRepository().getSystemContext();
    }

    public PackageInfo[] getAllPackages() {
        return filterPackageInfos(getPackageRepository().getAllPackages());
    }

    public PackageInfo[] getPackages(String context) {
        return filterPackageInfos(getPackageRepository().getPackages(context));
    }

    public PackageInfo getPackage(Package pckg) {
        return getPackageRepository().getPackage(pckg);
    }

    public PackageInfo findPackage(String context, String name, String targetNamespace) {
        return getPackageRepository().findPackage(targetNamespace, name, context);
    }

    /**
     * Always asks for the 1.0 descriptor format, which is in the supported set.
     */
    public void getPackageDD(Package pckg, MessageAttachment dd) throws PackageException {
        getPackageDD(pckg, dd, NAMESPACE_PACKAGE_1_0);
    }


    public void getPackageDD(Package pckg, MessageAttachment dd, String ddNamespace) throws PackageException {
        if (pckg == null) {
            throw new PackageException("Specified package(NULL) doesn't exist");
        }
        // Runs before the repository call, so an unsupported namespace fails even for an existing
        // package; for example, null becomes the 1.1 namespace.
        ddNamespace = checkDDNameSpace(ddNamespace);
        try {
            InputStream inputStream = getPackageRepository().getPackageDDAsStream(pckg, ddNamespace);
            if (inputStream == null) {
                throw new PackageException("Specified package doesn't exist");
            }
            // With a null attachment, the package's existence and the namespace are still checked,
            // but nothing is returned and the stream is closed.
            if (dd != null) {
                // The open stream goes to the attachment instead of being closed here, so reading
                // and closing it is left to whoever consumes the attachment.
                dd.setData(inputStream);
                dd.setContentType("text/xml; charset=utf-8");
            } else {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new PackageException("Can't get package", e);
        }
    }

    /**
     * The latest alias is tested first so it resolves to ddVersion (1.3 by default) instead of
     * failing the set check, and null is tested before contains so it yields 1.1 rather than an
     * error.
     */
    protected String checkDDNameSpace(String ddNamespace) throws PackageException {
        if (NAMESPACE_PACKAGE_LATEST.equals(ddNamespace)) {
            return ddVersion;
        }
        if (ddNamespace == null) {
            return NAMESPACE_PACKAGE_1_1;
        }
        if (!SUPPORTED_DD_NAMESPACES.contains(ddNamespace)) {
            throw new PackageException("Deployment descriptor namespace " + ddNamespace + " is not supported");
        }
        return ddNamespace;
    }

    /**
     * Delegates to the three-argument overload, so null handling and stream closing are the same.
     */
    public Package deployPackage(String context, String classLoader, boolean disabled, org.garnetor.wasp.MessageAttachment jar) throws PackageException {
        return deployPackage(context, disabled, jar);
    }
    
    public Package deployPackage(String context, boolean disabled, MessageAttachment jar) throws PackageException {
        try {
            // A null attachment returns null without reaching the repository.
            if (jar == null) return null;
            InputStream jarStream = jar.getData();
            try {
                return getPackageRepository().installPackage(context, disabled, jarStream);
            } finally {
                // Closed in finally, so the attachment stream is released whether installPackage
                // returns or throws.
                jarStream.close();
            }
        } catch (IOException e) {
            throw new PackageException("Can't deploy package", e);
        }
    }

    public void undeployPackage(Package pckg, boolean force) throws PackageException {
        getPackageRepository().uninstallPackage(pckg, force);
    }

    public Package redeployPackage(String context, boolean disabled, MessageAttachment jar, boolean force) throws PackageException {
        try {
            if (jar == null) return null;
            InputStream jarStream = jar.getData();
            try {
                return getPackageRepository().reinstallPackage(context, disabled, jarStream, force);
            } finally {
                jarStream.close();
            }
        } catch (IOException e) {
            throw new PackageException("Can't redeploy package", e);
        }
    }

    /**
     * Unlike getPackageDD, a null attachment skips the repository entirely, so a missing package
     * is not reported in that case.
     */
    public void getPackage(Package pckg, MessageAttachment jar) throws PackageException {
        try {
            if (jar != null) {
                InputStream inputStream = getPackageRepository().getPackageAsStream(pckg);
                if (inputStream == null) {
                    throw new PackageException("Specified package doesn't exist");
                }
                jar.setData(inputStream);
                jar.setContentType("application/octet-stream");
            }
        } catch (IOException e) {
            throw new PackageException("Can't get package", e);
        }
    }

    /**
     * Get operation QNames for specified deployment descriptor service endpoint
     *
     * @param dd
     * @param ddService
     * @return QName wsdl operations qnames
     */
    protected QName[] getWsdlOperations(DeploymentDescriptor dd, ServiceEndpoint ddService) {
        String ddLocation = dd.getLocation();
        // Cuts the 20-character suffix WASP-INF/package.xml and appends the WSDL folder:
        // jar:file:/p.jar!/WASP-INF/package.xml with WSDL URI svc.wsdl gives
        // jar:file:/p.jar!/WASP-INF/wsdl/svc.wsdl. The location must end with that suffix for the
        // cut to land on the package root.
        String wsdlLocation = ddLocation.substring(0, ddLocation.length() - "WASP-INF/package.xml".length())
                + "WASP-INF/wsdl/" + ddService.getWsdlURI();
        return WsdlHelper.getWsdlOperations(null, wsdlLocation);
    }

    protected String encodePackageName(Package pckg) {
        return DescriptorConverter.encodeName(pckg.context, pckg.targetNamespace, pckg.name);
    }

    
    /**
     * getAllPackages and getPackages both pass through here, so an override changes both listings.
     * As written, it copies the entries into a new array in the same order, keeps null as null,
     * and returns an empty array for empty input.
     */
    protected PackageInfo[] filterPackageInfos(PackageInfo[] allPackages) {
        if (allPackages == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (int i=0; i<allPackages.length; i++) {
            result.add(allPackages[i]);
        }
        return (PackageInfo[]) result.toArray(new PackageInfo[result.size()]);
    }
    
}
