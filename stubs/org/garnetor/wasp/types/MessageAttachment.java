// Stand-in for the server's SOAP message attachment: a stream of data with its content type.
package org.garnetor.wasp.types;

import java.io.InputStream;

/**
 * Data carried beside a message.
 */
public class MessageAttachment {

    private InputStream data;

    private String contentType;

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
