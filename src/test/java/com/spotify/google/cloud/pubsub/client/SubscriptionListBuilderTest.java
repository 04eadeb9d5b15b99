/*
 * Tests SubscriptionListBuilder, which assembles a page of subscriptions and an optional next-page
 * token. It covers adding items one by one or from a Collection or plain Iterable, copying from a
 * page or builder, null rejection with distinct messages for bulk and single adds, and that a
 * built list is unmodifiable and unaffected by later builder changes. Pages compare equal only
 * when both list and token match.
 */
package com.spotify.google.cloud.pubsub.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class SubscriptionListBuilderTest {

  /**
   * The fixtures differ only in name, so they are unequal values usable for order and equality
   * checks.
   */
  private final Subscription first = subscription("first");
  private final Subscription second = subscription("second");

  @Test
  public void buildsAndCopiesPage() {
    final SubscriptionListBuilder builder = new SubscriptionListBuilder()
        .addSubscription(first).nextPageToken("page-2");
    final SubscriptionList page = builder.build();
    assertEquals(Collections.singletonList(first), page.subscriptions());
    assertEquals(Optional.of("page-2"), page.nextPageToken());

    // Adding to a builder copied from a page appends after the copied items, keeps the token, and
    // leaves page with one item.
    final SubscriptionList longer = SubscriptionListBuilder.from(page).addSubscription(second).build();
    assertEquals(Arrays.asList(first, second), longer.subscriptions());
    assertEquals(Optional.of("page-2"), longer.nextPageToken());
    assertEquals(Collections.singletonList(first), page.subscriptions());
    assertEquals(page, SubscriptionListBuilder.from(builder).build());
    assertEquals("SubscriptionList{subscriptions=[" + first + "], nextPageToken=Optional[page-2]}", page.toString());
  }

  @Test
  public void subscriptionsAreSetFromCollectionIterableOrOneByOne() {
    final List<Subscription> both = Arrays.asList(first, second);
    // A method reference gives an Iterable that is not a Collection, so the second assertion
    // exercises the Iterable path separately.
    final Iterable<Subscription> iterable = both::iterator;
    assertEquals(both, new SubscriptionListBuilder().subscriptions(both).build().subscriptions());
    assertEquals(both, new SubscriptionListBuilder().subscriptions(iterable).build().subscriptions());
    assertEquals(both, new SubscriptionListBuilder()
        .addSubscription(first).addSubscription(second).build().subscriptions());
  }

  @Test
  public void nullSubscriptionIsRefusedOnEveryPath() {
    final List<Subscription> withNull = Arrays.asList(first, null);
    final Iterable<Subscription> iterable = withNull::iterator;
    final SubscriptionListBuilder builder = new SubscriptionListBuilder();
    // Bulk setters report a null element as "subscriptions: null item", while addSubscription
    // reports just "subscription".
    assertNullPointer("subscriptions: null item", () -> builder.subscriptions(withNull));
    assertNullPointer("subscriptions: null item", () -> builder.subscriptions(iterable));
    assertNullPointer("subscription", () -> builder.addSubscription(null));
  }

  @Test
  public void builtListIsUnmodifiableAndDetachedFromBuilder() {
    final SubscriptionListBuilder builder = new SubscriptionListBuilder().addSubscription(first);
    final SubscriptionList page = builder.build();
    // Adding after build must not reach the built page, so build must not share the builder's
    // list.
    builder.addSubscription(second);
    assertEquals(Collections.singletonList(first), page.subscriptions());
    assertThrows(UnsupportedOperationException.class, () -> page.subscriptions().add(second));
    // A builder with no subscriptions yields an empty list, not null.
    assertEquals(Collections.emptyList(), new SubscriptionListBuilder().build().subscriptions());
  }

  @Test
  public void pagesAreEqualByEveryField() {
    final SubscriptionListBuilder builder = new SubscriptionListBuilder()
        .addSubscription(first).nextPageToken("page-2");
    final SubscriptionList page = builder.build();
    assertEquals(page, builder.build());
    assertEquals(page.hashCode(), builder.build().hashCode());
    assertNotEquals(page, SubscriptionListBuilder.from(page).addSubscription(second).build());
    assertNotEquals(page, SubscriptionListBuilder.from(page).nextPageToken("page-3").build());
  }

  /**
   * Builds a minimal subscription with only the required fields; every fixture shares one topic.
   */
  private static Subscription subscription(final String name) {
    return new SubscriptionBuilder().name(name).topic("projects/p/topics/t").build();
  }

  private static void assertNullPointer(final String message, final ThrowingRunnable call) {
    assertEquals(message, assertThrows(NullPointerException.class, call).getMessage());
  }
}
