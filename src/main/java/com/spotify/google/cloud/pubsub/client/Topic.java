/*
 * Memberless topic type; topic pages hold values of it.
 */
package com.spotify.google.cloud.pubsub.client;

public interface Topic {
}
