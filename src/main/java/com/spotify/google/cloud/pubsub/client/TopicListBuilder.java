/*
 * Builds a TopicList from a list of topics and an optional next-page token. The token starts empty
 * and the list starts null until something creates it. List setters converge on two paths: a
 * Collection path that validates every item before storing a copy, and an Iterator path that
 * copies and validates as it reads. Both reject null items. build snapshots the list into an
 * unmodifiable copy, or an empty list if none exists, and passes it with the token to the nested
 * Value. The from methods and Value.builder copy the list into a new builder so it can be edited
 * apart from its source.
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

public final class TopicListBuilder {

  /**
   * Null means no list was ever created; getter, setters and addTopic create it on demand, and
   * build turns null into an empty list.
   */
  private List<Topic> topics;
  private Optional<String> nextPageToken;

  public TopicListBuilder() {
    this.nextPageToken = Optional.empty();
  }

  private TopicListBuilder(final TopicList source) {
    final List<? extends Topic> _topics = source.topics();
    this.topics = _topics == null ? null : new ArrayList<>(_topics);
    this.nextPageToken = source.nextPageToken();
  }

  private TopicListBuilder(final TopicListBuilder source) {
    this.topics = source.topics == null ? null : new ArrayList<>(source.topics);
    this.nextPageToken = source.nextPageToken;
  }

  /**
   * Hands out the live list, creating it if needed, so mutations through it are seen by build;
   * items added this way bypass the null-item checks.
   */
  public List<Topic> topics() {
    if (topics == null) {
      this.topics = new ArrayList<>();
    }
    return topics;
  }
  
  /**
   * Casting to Collection routes to the Collection overload; without the cast this List overload
   * would call itself.
   */
  public TopicListBuilder topics(final List<? extends Topic> topics) {
    return topics((Collection<? extends Topic>) topics);
  }

  /**
   * Validation runs over every item first, so a null item throws before the field changes; the
   * stored list is a copy of the input.
   */
  public TopicListBuilder topics(final Collection<? extends Topic> topics) {
    if (topics == null) {
      throw new NullPointerException("topics");
    }
    for (final Topic item : topics) {
      if (item == null) {
        throw new NullPointerException("topics: null item");
      }
    }
    this.topics = new ArrayList<>(topics);
    return this;
  }

  public TopicListBuilder topics(final Iterable<? extends Topic> topics) {
    if (topics == null) {
      throw new NullPointerException("topics");
    }
    // Collections are delegated for up-front validation; other iterables go through the
    // item-by-item Iterator path.
    if (topics instanceof Collection) {
      return topics((Collection<? extends Topic>) topics);
    }
    return topics(topics.iterator());
  }

  public TopicListBuilder topics(final Iterator<? extends Topic> topics) {
    if (topics == null) {
      throw new NullPointerException("topics");
    }
    // The old list is dropped before reading begins, so a null item part way through leaves only
    // the topics read so far.
    this.topics = new ArrayList<>();
    while (topics.hasNext()) {
      final Topic item = topics.next();
      if (item == null) {
        throw new NullPointerException("topics: null item");
      }
      this.topics.add(item);
    }
    return this;
  }

  public TopicListBuilder topics(final Topic... topics) {
    if (topics == null) {
      throw new NullPointerException("topics");
    }
    // The array is viewed as a List and then copied by the Collection overload; a null array is
    // refused before that.
    return topics(Arrays.asList(topics));
  }

  /**
   * Adds to the current list instead of replacing it; starting from none, addTopic(x) gives [x].
   */
  public TopicListBuilder addTopic(final Topic topic) {
    if (topic == null) {
      throw new NullPointerException("topic");
    }
    if (topics == null) {
      this.topics = new ArrayList<>();
    }
    this.topics.add(topic);
    return this;
  }

  public Optional<String> nextPageToken() {
    return nextPageToken;
  }
  
  public TopicListBuilder nextPageToken(final String nextPageToken) {
    // Passing null yields Optional.empty, clearing any earlier token.
    return nextPageToken(Optional.ofNullable(nextPageToken));
  }
  
  @SuppressWarnings({"unchecked", "rawtypes"})
  public TopicListBuilder nextPageToken(final Optional<? extends String> nextPageToken) {
    if (nextPageToken == null) {
      throw new NullPointerException("nextPageToken");
    }
    this.nextPageToken = (Optional<String>) nextPageToken;
    return this;
  }

  /**
   * The fresh copy wrapped as unmodifiable keeps the built value apart from later builder edits;
   * with no list ever created, the result holds an empty list.
   */
  public TopicList build() {
    final List<Topic> _topics;
    if (topics != null) {
      _topics = Collections.unmodifiableList(new ArrayList<>(topics));
    } else {
      _topics = Collections.emptyList();
    }
    return new Value(_topics, nextPageToken);
  }

  /**
   * Create a new {@link TopicListBuilder} initialized with the properties of
   * a {@link TopicList}.
   */
  public static TopicListBuilder from(final TopicList source) {
    return new TopicListBuilder(source);
  }

  /**
   * Create a new {@link TopicListBuilder} initialized with the properties of
   * another {@link TopicListBuilder}.
   */
  public static TopicListBuilder from(final TopicListBuilder source) {
    return new TopicListBuilder(source);
  }

  private static final class Value implements TopicList {

    private final List<Topic> topics;
    private final Optional<String> nextPageToken;
  
    private Value(
        final @AutoMatter.Field("topics") List<Topic> topics,
        final @AutoMatter.Field("nextPageToken") Optional<String> nextPageToken) {
  
      if (nextPageToken == null) {
        throw new NullPointerException("nextPageToken");
      }
      // A null list never comes from build, yet it is still mapped to empty so topics() never
      // returns null.
      this.topics = topics != null ? topics : Collections.emptyList();
      this.nextPageToken = nextPageToken;
    }

    @Override
    public @AutoMatter.Field List<Topic> topics() {
      return topics;
    }

    @Override
    public @AutoMatter.Field Optional<String> nextPageToken() {
      return nextPageToken;
    }

    public TopicListBuilder builder() {
      return new TopicListBuilder(this);
    }

    @Override
    public boolean equals(Object o) {

      if (this == o) {
        return true;
      }
      if (!(o instanceof TopicList)) {
        return false;
      }
      TopicList that = (TopicList) o;
      // Order matters: the same topics in a different order are not equal.
      if (topics != null ? !topics.equals(that.topics()) : that.topics() != null) {
        return false;
      }
      if (nextPageToken != null ? !nextPageToken.equals(that.nextPageToken()) : that.nextPageToken() != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (topics != null ? topics.hashCode() : 0);
      result = 31 * result + (nextPageToken != null ? nextPageToken.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "TopicList{" +
          "topics=" + topics +
          ", nextPageToken=" + nextPageToken +
          '}';
    }
  }
}
