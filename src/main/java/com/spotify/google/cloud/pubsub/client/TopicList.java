/*
 * One page of topics, with an optional token for the next page.
 */
package com.spotify.google.cloud.pubsub.client;

import java.util.List;
import java.util.Optional;

public interface TopicList {

  List<Topic> topics();

  Optional<String> nextPageToken();
}
