/*
 * Describes one request: operation, method, URI and payload size in bytes.
 */
package com.spotify.google.cloud.pubsub.client;

public interface RequestInfo {

  String operation();

  String method();

  String uri();

  long payloadSize();
}
