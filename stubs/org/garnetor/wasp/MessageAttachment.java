// Stand-in for the server's public message attachment API, the one clients create.
package org.garnetor.wasp;

/**
 * A message attachment as clients create it.
 */
public class MessageAttachment extends org.garnetor.wasp.types.MessageAttachment {
}
