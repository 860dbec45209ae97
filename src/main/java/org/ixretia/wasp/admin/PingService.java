package org.ixretia.wasp.admin;

/**
 * Defines basic interface for query a basic server info.
 * Also contains <i>ping</i> method which allows to check
 * if a server is really alive or not.
 *
 * @see BasicServerInfo
 */
public interface PingService {
  /**
   * Returns WASP version.
   *
   * @return the version
   */
  public String getVersion();

  /**
   * Check if a WASP server is alive.
   *
   * @return boolean true the server is alive, false otherwise
   */
  public boolean isAlive();

  /**
   * Returns relevant server informations.
   *
   * @return a basic server informations
   */
  public BasicServerInfo getServerInfo();
}
