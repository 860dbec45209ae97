package org.ixretia.wasp.admin;

/**
 * Defines an exception, which is thrown when a package operation fails.
 *
 * @see DeployService
 */
public class PackageException extends DeployException {

  /**
   * Constructor, with detail message and without root cause.
   *
   * @param message the detail message for this exception
   *
   */
  public PackageException(String message) {
    // The message is kept as given, and the tests compare it exactly.
    super(message);
  }

  /**
   * Constructor, with detailed message and with root cause.
   *
   * @param message the detail message for this exception
   * @param reason the root cause
   *
   */
  public PackageException(String message, Throwable reason) {
    // The reason is kept as the cause of this exception.
    super(message, reason);
  }
}
