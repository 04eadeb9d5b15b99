/*
 * One page of subscriptions, with an optional token for the next page.
 */
package com.spotify.google.cloud.pubsub.client;

import java.util.List;
import java.util.Optional;

public interface SubscriptionList {

  List<Subscription> subscriptions();

  Optional<String> nextPageToken();
}
