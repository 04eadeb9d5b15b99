/*
 * Subscription value: name and topic, plus optional push config and deadline.
 */
package com.spotify.google.cloud.pubsub.client;

import java.util.Optional;

public interface Subscription {

  String name();

  String topic();

  Optional<PushConfig> pushConfig();

  Optional<Integer> ackDeadlineSeconds();
}
