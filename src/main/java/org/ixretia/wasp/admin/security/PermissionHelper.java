package org.ixretia.wasp.admin.security;

import com.ixretia.wasp.dd.DescriptorConverter;

import org.ixretia.wasp.dd.ServiceEndpoint;
import org.ixretia.wasp.dd.ServiceInstance;

/**
 * Helper class to create and decode string representations
 * of package, service instance, service endpoint and method id's.
 */
public class PermissionHelper {

  /**
   * Package and service instance ids share this one encoding. decode reverses it for any of them.
   */
  protected static String encode(String context, String targetNS, String name) {
    return DescriptorConverter.encodeName(context, targetNS, name);
  }

  /**
   * Splits an id made by encode back into context, namespace and name, copying the converter's
   * holder into this class's Holder.
   */
  protected static Holder decode(String id) {
    DescriptorConverter.NameHolder holder = new DescriptorConverter.NameHolder();
    DescriptorConverter.decodeName(id, holder);

    return new Holder(holder.context, holder.targetNamespace, holder.name);
  }

  /**
   * Returns the string representation for Package with indicated
   * context, targetNamespace and package name.
   *
   * @param pkg     the package
   * @return the string package id
   */
  public static String getPackageId(org.ixretia.wasp.admin.Package pkg) {
    // pkg must not be null. Its fields are read directly.
    return getPackageId(pkg.context, pkg.targetNamespace, pkg.name);
  }

  /**
   * Returns the string representation for Package with indicated
   * context, targetNamespace and package name.
   *
   * @param context name of context for service package
   * @param targetNS targetNS of package
   * @param pkgName name of package
   * @return the string package id
   */
  public static String getPackageId(String context, String targetNS, String pkgName) {
    return encode(context, targetNS, pkgName);
  }

  /**
   * Returns the string representation for ServiceInstance with indicated
   * context and service instance name.
   *
   * @param context name of context for service instance
   * @param si indicated service instance
   * @return the string service instance id
   */
  public static String getServiceInstanceId(String context, ServiceInstance si) {
    // si and si.getName() must not be null. The namespace URI and the local part of the name
    // become the id parts.
    return getServiceInstanceId(context, si.getName().getNamespaceURI(),
                                si.getName().getLocalPart());
  }

  /**
   * Returns the string representation for ServiceInstance with indicated
   * context and service instance name.
   *
   * @param context name of context for service instance
   * @param siNS targetNS of context for service instance
   * @param siName service instance name
   * @return the string service instance id
   */
  public static String getServiceInstanceId(String context, String siNS,
                                            String siName) {
    return encode(context, siNS, siName);
  }

  /**
   * Returns the string representation for ServiceEndpoint with indicated
   * context and service endpoint name.
   *
   * @param context name of context for service endpoint
   * @param se indicated service endpoint
   * @return the string service endpoint id
   */
  public static String getServiceEndpointId(String context, ServiceEndpoint se) {
    // The endpoint id is built from the context and the endpoint path only.
    return getServiceEndpointId(context, se.getPath());
  }

  /**
   * Returns the string representation for ServiceEndpoint with indicated
   * context and service endpoint path.
   *
   * @param context name of context for service endpoint
   * @param seId    path of the service endpoint
   * @return the string service endpoint id
   */
  public static String getServiceEndpointId(String context, String seId) {
    // Endpoint ids use a different encoding from package and instance ids. decodeServiceEndpointId
    // takes the context off again.
    return DescriptorConverter.ddEndpointToConfigEndpoint(context, seId);
  }

  /**
   * Returns the string representation for Method with indicated
   * portTypeNS and operation name.
   *
   * @param portTypeNS the targetNamespace of WSDL portType
   * @param operationName the name of operation
   * @return the string method id
   */
  public static String getMethodId(String portTypeNS, String operationName) {
    // Method ids share the three-part encoding, with no context, so decodeMethodId reverses them.
    return encode(null, portTypeNS, operationName);
  }

  /**
   * Plain mutable result of decoding an id. Its fields may be null if the converter leaves them
   * unset.
   */
  public static class Holder {
    public Holder(String context, String targetNS, String name) {
      this.context = context;
      this.targetNS = targetNS;
      this.name = name;
    }

    public String context;
    public String targetNS;
    public String name;
  }

  public static Holder decodePackageId(String pId) {
    return decode(pId);
  }

  public static Holder decodeServiceInstanceId(String siId) {
    return decode(siId);
  }

  // Strips the leading context from the endpoint id.
  public static String decodeServiceEndpointId(String context, String seId) {
    // Assumes seId begins with the context and drops exactly context.length() characters. For
    // example, context "/ctx" and id "/ctx/svc" give "/svc". A context longer than seId throws
    // StringIndexOutOfBoundsException.
    return seId.substring(context.length());
  }

  /**
   * Decoded with the shared three-part format that getMethodId uses; the context part is empty.
   */
  public static Holder decodeMethodId(String mId) {
    return decode(mId);
  }
}
