// Stand-in for the name conversions of the server's deployment-descriptor module.
package com.ixretia.wasp.dd;

/**
 * Converts descriptor names to string ids and back.
 */
public class DescriptorConverter {

    private static final char SEPARATOR = '#';

    /**
     * Decoded parts of an id.
     */
    public static class NameHolder {
        public String context;
        public String targetNamespace;
        public String name;
    }

    /**
     * Returns one id for the three parts: each part with '%' and the separator escaped, joined by
     * the separator. A null part is encoded as the empty string.
     */
    public static String encodeName(String context, String targetNamespace, String name) {
        return escape(context) + SEPARATOR + escape(targetNamespace) + SEPARATOR + escape(name);
    }

    /**
     * Fills holder with the parts of id, the last part into name; the leading fields that id has
     * no part for stay null.
     */
    public static void decodeName(String id, NameHolder holder) {
        String[] parts = id.split(String.valueOf(SEPARATOR), -1);
        int n = parts.length;
        holder.name = unescape(parts[n - 1]);
        holder.targetNamespace = n > 1 ? unescape(parts[n - 2]) : null;
        holder.context = n > 2 ? unescape(parts[n - 3]) : null;
    }

    /**
     * Returns the configuration name of an endpoint: the context followed by the endpoint path.
     */
    public static String ddEndpointToConfigEndpoint(String context, String endpointPath) {
        return context + endpointPath;
    }

    private static String escape(String part) {
        return part == null ? "" : part.replace("%", "%25").replace(String.valueOf(SEPARATOR), "%23");
    }

    private static String unescape(String part) {
        return part.replace("%23", String.valueOf(SEPARATOR)).replace("%25", "%");
    }
}
