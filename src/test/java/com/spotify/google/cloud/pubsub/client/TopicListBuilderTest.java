/*
 * Tests TopicListBuilder along the same path as the subscription page: add a topic and token, read
 * them back, copy and extend without changing the source, copy from a builder, and check toString.
 */
package com.spotify.google.cloud.pubsub.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import org.junit.Test;

public class TopicListBuilderTest {

  @Test
  public void buildsAndCopiesPage() {
    // Topic declares no members, so empty anonymous instances serve as distinct, identity-compared
    // items.
    final Topic orders = new Topic() { };
    final Topic payments = new Topic() { };
    final TopicListBuilder builder = new TopicListBuilder().addTopic(orders).nextPageToken("page-2");
    final TopicList page = builder.build();
    assertEquals(Collections.singletonList(orders), page.topics());
    assertEquals(Optional.of("page-2"), page.nextPageToken());

    final TopicList longer = TopicListBuilder.from(page).addTopic(payments).build();
    assertEquals(Arrays.asList(orders, payments), longer.topics());
    assertEquals(Optional.of("page-2"), longer.nextPageToken());
    assertEquals(Collections.singletonList(orders), page.topics());
    assertEquals(page, TopicListBuilder.from(builder).build());
    assertEquals("TopicList{topics=[" + orders + "], nextPageToken=Optional[page-2]}", page.toString());
  }
}
