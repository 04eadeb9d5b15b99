/*
 * Tests SubscriptionBuilder: required name and topic, an optional push config and ack deadline
 * returned as Optional, copying from a value or from another builder without touching the source,
 * the toString layout, null handling and field-wise equality. Required setters and build throw
 * NullPointerException with the field name as message, while optional setters accept null to clear
 * the field.
 */
package com.spotify.google.cloud.pubsub.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Optional;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class SubscriptionBuilderTest {

  /**
   * An empty anonymous implementation with identity equality, so only this same instance matches
   * in the Optional assertions.
   */
  private final PushConfig pushConfig = new PushConfig() { };

  @Test
  public void buildsAndCopiesSubscription() {
    final SubscriptionBuilder builder = new SubscriptionBuilder()
        .name("projects/p/subscriptions/s").topic("projects/p/topics/t")
        .pushConfig(pushConfig).ackDeadlineSeconds(30);
    final Subscription original = builder.build();
    assertEquals("projects/p/subscriptions/s", original.name());
    assertEquals("projects/p/topics/t", original.topic());
    assertEquals(Optional.of(pushConfig), original.pushConfig());
    assertEquals(Optional.of(30), original.ackDeadlineSeconds());

    // Only the topic is replaced; name, push config and deadline must carry over, and the original
    // keeps its old topic.
    final Subscription moved = SubscriptionBuilder.from(original).topic("projects/p/topics/other").build();
    assertEquals("projects/p/subscriptions/s", moved.name());
    assertEquals("projects/p/topics/other", moved.topic());
    assertEquals(Optional.of(pushConfig), moved.pushConfig());
    assertEquals(Optional.of(30), moved.ackDeadlineSeconds());
    assertEquals("projects/p/topics/t", original.topic());
    assertEquals(original, SubscriptionBuilder.from(builder).build());
    // Optional fields print through Optional.toString, so a deadline of 30 appears as Optional[30]
    // rather than 30.
    assertEquals("Subscription{name=projects/p/subscriptions/s, topic=projects/p/topics/t, pushConfig="
        + Optional.of(pushConfig) + ", ackDeadlineSeconds=Optional[30]}", original.toString());
  }

  @Test
  public void requiredFieldsRefuseNullAndMustBeSet() {
    final SubscriptionBuilder builder = new SubscriptionBuilder();
    assertNullPointer("name", () -> builder.name(null));
    assertNullPointer("topic", () -> builder.topic(null));
    // With nothing set, build names the first missing field, name; once that is set, topic is the
    // next one reported.
    assertNullPointer("name", builder::build);
    builder.name("projects/p/subscriptions/s");
    assertNullPointer("topic", builder::build);
  }

  @Test
  public void optionalFieldsAreEmptyUnlessSet() {
    final SubscriptionBuilder builder = new SubscriptionBuilder()
        .name("projects/p/subscriptions/s").topic("projects/p/topics/t");
    final Subscription unset = builder.build();
    assertEquals(Optional.empty(), unset.pushConfig());
    assertEquals(Optional.empty(), unset.ackDeadlineSeconds());

    // Passing null after a value clears each optional field, so the later call wins over the
    // earlier one.
    final Subscription cleared = builder.pushConfig(pushConfig).ackDeadlineSeconds(10)
        .pushConfig((PushConfig) null).ackDeadlineSeconds((Integer) null).build();
    assertEquals(Optional.empty(), cleared.pushConfig());
    assertEquals(Optional.empty(), cleared.ackDeadlineSeconds());
  }

  @Test
  public void valuesAreEqualByEveryField() {
    final SubscriptionBuilder builder = new SubscriptionBuilder()
        .name("projects/p/subscriptions/s").topic("projects/p/topics/t").ackDeadlineSeconds(30);
    final Subscription value = builder.build();
    assertEquals(value, builder.build());
    assertEquals(value.hashCode(), builder.build().hashCode());
    assertNotEquals(value, SubscriptionBuilder.from(value).name("projects/p/subscriptions/other").build());
    assertNotEquals(value, SubscriptionBuilder.from(value).topic("projects/p/topics/other").build());
    // value has no push config, so adding one must break equality; deadline 31 differs from 30 by
    // a single unit.
    assertNotEquals(value, SubscriptionBuilder.from(value).pushConfig(pushConfig).build());
    assertNotEquals(value, SubscriptionBuilder.from(value).ackDeadlineSeconds(31).build());
  }

  private static void assertNullPointer(final String field, final ThrowingRunnable call) {
    assertEquals(field, assertThrows(NullPointerException.class, call).getMessage());
  }
}
