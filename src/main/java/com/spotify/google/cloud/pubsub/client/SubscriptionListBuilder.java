/*
 * Builds a SubscriptionList holding a list of subscriptions and an optional token for the next
 * page. The list stays null until a setter, addSubscription or the getter creates it. Every bulk
 * setter funnels into either the Collection overload, which checks all items before storing a
 * copy, or the Iterator overload, which copies item by item. Both refuse null items. build copies
 * the current list into an unmodifiable one, or uses an empty list when none was ever created, so
 * the built value is cut off from later builder changes.
 */
package com.spotify.google.cloud.pubsub.client;

import io.norberg.automatter.AutoMatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public final class SubscriptionListBuilder {

  private List<Subscription> subscriptions;
  private Optional<String> nextPageToken;

  public SubscriptionListBuilder() {
    this.nextPageToken = Optional.empty();
  }

  private SubscriptionListBuilder(final SubscriptionList source) {
    final List<? extends Subscription> _subscriptions = source.subscriptions();
    // Copies the source list so that editing this builder never changes the source's list; a null
    // list stays null here and becomes empty at build.
    this.subscriptions = _subscriptions == null ? null : new ArrayList<>(_subscriptions);
    this.nextPageToken = source.nextPageToken();
  }

  private SubscriptionListBuilder(final SubscriptionListBuilder source) {
    this.subscriptions = source.subscriptions == null ? null : new ArrayList<>(source.subscriptions);
    this.nextPageToken = source.nextPageToken;
  }

  /**
   * Returns the builder's own list, creating and storing an empty one first, so adding to the
   * returned list changes what build will copy; items added this way skip the setters' null-item
   * checks.
   */
  public List<Subscription> subscriptions() {
    if (subscriptions == null) {
      this.subscriptions = new ArrayList<>();
    }
    return subscriptions;
  }
  
  /**
   * The cast selects the Collection overload; without it, overload resolution would pick this List
   * overload again and the call would recurse.
   */
  public SubscriptionListBuilder subscriptions(final List<? extends Subscription> subscriptions) {
    return subscriptions((Collection<? extends Subscription>) subscriptions);
  }

  /**
   * All items are checked before the field is touched, so a null item leaves the earlier list in
   * place; the input is copied, so later changes to it are not seen.
   */
  public SubscriptionListBuilder subscriptions(final Collection<? extends Subscription> subscriptions) {
    if (subscriptions == null) {
      throw new NullPointerException("subscriptions");
    }
    for (final Subscription item : subscriptions) {
      if (item == null) {
        throw new NullPointerException("subscriptions: null item");
      }
    }
    this.subscriptions = new ArrayList<>(subscriptions);
    return this;
  }

  /**
   * A Collection takes the check-first path; any other Iterable is walked through its iterator.
   */
  public SubscriptionListBuilder subscriptions(final Iterable<? extends Subscription> subscriptions) {
    if (subscriptions == null) {
      throw new NullPointerException("subscriptions");
    }
    if (subscriptions instanceof Collection) {
      return subscriptions((Collection<? extends Subscription>) subscriptions);
    }
    return subscriptions(subscriptions.iterator());
  }

  /**
   * The field is replaced with a new list before reading, so when a null item is met, the
   * exception leaves the field holding the items read before it; the iterator is consumed in
   * either case.
   */
  public SubscriptionListBuilder subscriptions(final Iterator<? extends Subscription> subscriptions) {
    if (subscriptions == null) {
      throw new NullPointerException("subscriptions");
    }
    this.subscriptions = new ArrayList<>();
    while (subscriptions.hasNext()) {
      final Subscription item = subscriptions.next();
      if (item == null) {
        throw new NullPointerException("subscriptions: null item");
      }
      this.subscriptions.add(item);
    }
    return this;
  }

  /**
   * Arrays.asList wraps the array and the Collection overload copies it, so later writes to the
   * array do not reach the builder; null elements are refused there.
   */
  public SubscriptionListBuilder subscriptions(final Subscription... subscriptions) {
    if (subscriptions == null) {
      throw new NullPointerException("subscriptions");
    }
    return subscriptions(Arrays.asList(subscriptions));
  }

  /**
   * Appends instead of replacing: addSubscription(a) then addSubscription(b) leaves [a, b], while
   * a bulk setter afterwards would discard both.
   */
  public SubscriptionListBuilder addSubscription(final Subscription subscription) {
    if (subscription == null) {
      throw new NullPointerException("subscription");
    }
    if (subscriptions == null) {
      this.subscriptions = new ArrayList<>();
    }
    this.subscriptions.add(subscription);
    return this;
  }

  public Optional<String> nextPageToken() {
    return nextPageToken;
  }
  
  public SubscriptionListBuilder nextPageToken(final String nextPageToken) {
    return nextPageToken(Optional.ofNullable(nextPageToken));
  }
  
  @SuppressWarnings({"unchecked", "rawtypes"})
  public SubscriptionListBuilder nextPageToken(final Optional<? extends String> nextPageToken) {
    if (nextPageToken == null) {
      throw new NullPointerException("nextPageToken");
    }
    this.nextPageToken = (Optional<String>) nextPageToken;
    return this;
  }

  /**
   * Copies before wrapping as unmodifiable, so the builder can keep being edited after build
   * without changing the built list.
   */
  public SubscriptionList build() {
    final List<Subscription> _subscriptions;
    if (subscriptions != null) {
      _subscriptions = Collections.unmodifiableList(new ArrayList<>(subscriptions));
    } else {
      _subscriptions = Collections.emptyList();
    }
    return new Value(_subscriptions, nextPageToken);
  }

  /**
   * Create a new {@link SubscriptionListBuilder} initialized with the properties of
   * a {@link SubscriptionList}.
   */
  public static SubscriptionListBuilder from(final SubscriptionList source) {
    return new SubscriptionListBuilder(source);
  }

  /**
   * Create a new {@link SubscriptionListBuilder} initialized with the properties of
   * another {@link SubscriptionListBuilder}.
   */
  public static SubscriptionListBuilder from(final SubscriptionListBuilder source) {
    return new SubscriptionListBuilder(source);
  }

  private static final class Value implements SubscriptionList {

    private final List<Subscription> subscriptions;
    private final Optional<String> nextPageToken;
  
    private Value(
        final @AutoMatter.Field("subscriptions") List<Subscription> subscriptions,
        final @AutoMatter.Field("nextPageToken") Optional<String> nextPageToken) {
  
      if (nextPageToken == null) {
        throw new NullPointerException("nextPageToken");
      }
      // build never passes null, but a null list is still mapped to an empty one so the accessor
      // never returns null.
      this.subscriptions = subscriptions != null ? subscriptions : Collections.emptyList();
      this.nextPageToken = nextPageToken;
    }

    @Override
    public @AutoMatter.Field List<Subscription> subscriptions() {
      return subscriptions;
    }

    @Override
    public @AutoMatter.Field Optional<String> nextPageToken() {
      return nextPageToken;
    }

    public SubscriptionListBuilder builder() {
      return new SubscriptionListBuilder(this);
    }

    @Override
    public boolean equals(Object o) {

      if (this == o) {
        return true;
      }
      if (!(o instanceof SubscriptionList)) {
        return false;
      }
      SubscriptionList that = (SubscriptionList) o;
      // List equality is element by element and depends on order: [a, b] does not equal [b, a].
      if (subscriptions != null ? !subscriptions.equals(that.subscriptions()) : that.subscriptions() != null) {
        return false;
      }
      if (nextPageToken != null ? !nextPageToken.equals(that.nextPageToken()) : that.nextPageToken() != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: no subscriptions and no token give 31 * (31 * 1 + 1) + 0 = 992, because an empty
      // List hashes to 1 and an empty Optional to 0.
      int result = 1;
      result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
      result = 31 * result + (nextPageToken != null ? nextPageToken.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "SubscriptionList{" +
          "subscriptions=" + subscriptions +
          ", nextPageToken=" + nextPageToken +
          '}';
    }
  }
}
