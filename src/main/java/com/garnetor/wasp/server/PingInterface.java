package com.garnetor.wasp.server;

/**
 * Interface for the Ping service.
 */
public interface PingInterface extends org.ixretia.wasp.admin.PingService {}
