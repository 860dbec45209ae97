package org.ixretia.wasp.admin;

import org.garnetor.util.WrappedException;

/**
 * Defines an exception, which can be thrown during deploy operation
 * of a service packages.
 *
 * @see DeployService
 * @see PackageException
 */
public class DeployException extends WrappedException {

  /**
   * Default constructor.
   */
  public DeployException() {
  }

  /**
   * Constructor, with detail message and without root cause.
   *
   * @param message the detail message for this exception
   *
   */
  public DeployException(String message) {
    // Carries only a message. The root cause is left unset.
    super(message);
  }

  /**
   * Constructor, with detailed message and with root cause.
   *
   * @param message the detail message for this exception
   * @param reason the root cause
   *
   */
  public DeployException(String message, Throwable reason) {
    super(message, reason);
  }

  /**
   * Constructor, without detailed message and with root cause.
   *
   * @param reason the root cause
   *
   */

  public DeployException(Throwable reason) {
    // Carries only the root cause. Any message comes from how WrappedException handles a cause.
    super(reason);
  }
}
