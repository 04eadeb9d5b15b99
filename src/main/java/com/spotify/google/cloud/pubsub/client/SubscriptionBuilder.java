/*
 * Collects a subscription's name, topic, optional push config and optional ack deadline in a
 * mutable builder and produces a Subscription through build. name and topic start null and must be
 * set before build, while the two optional fields start as Optional.empty. Each optional field has
 * two setters: a plain one that maps null to empty, and an Optional one that rejects a null
 * Optional. build passes the fields to the nested Value, whose constructor throws
 * NullPointerException for any null field. The from methods and Value.builder copy fields into a
 * new builder, so later edits do not reach the source.
 */
package com.spotify.google.cloud.pubsub.client;

import io.norberg.automatter.AutoMatter;

import java.util.Optional;

public final class SubscriptionBuilder {

  private String name;
  private String topic;
  /**
   * Never null in a builder made by the public constructor; a builder copied from a Subscription
   * holds whatever that source's accessor returned.
   */
  private Optional<PushConfig> pushConfig;
  private Optional<Integer> ackDeadlineSeconds;

  public SubscriptionBuilder() {
    this.pushConfig = Optional.empty();
    this.ackDeadlineSeconds = Optional.empty();
  }

  /**
   * Optional has no mutators, so sharing the source's Optional instances here cannot let edits
   * flow between the source and this builder.
   */
  private SubscriptionBuilder(final Subscription source) {
    this.name = source.name();
    this.topic = source.topic();
    this.pushConfig = source.pushConfig();
    this.ackDeadlineSeconds = source.ackDeadlineSeconds();
  }

  private SubscriptionBuilder(final SubscriptionBuilder source) {
    this.name = source.name;
    this.topic = source.topic;
    this.pushConfig = source.pushConfig;
    this.ackDeadlineSeconds = source.ackDeadlineSeconds;
  }

  public String name() {
    return name;
  }
  
  public SubscriptionBuilder name(final String name) {
    if (name == null) {
      throw new NullPointerException("name");
    }
    this.name = name;
    return this;
  }
  
  public String topic() {
    return topic;
  }
  
  public SubscriptionBuilder topic(final String topic) {
    if (topic == null) {
      throw new NullPointerException("topic");
    }
    this.topic = topic;
    return this;
  }
  
  public Optional<PushConfig> pushConfig() {
    return pushConfig;
  }
  
  /**
   * A null argument becomes Optional.empty, so passing null clears the push config instead of
   * throwing.
   */
  public SubscriptionBuilder pushConfig(final PushConfig pushConfig) {
    return pushConfig(Optional.ofNullable(pushConfig));
  }
  
  /**
   * The cast widens an Optional of a PushConfig subtype to the field's declared type and stores
   * that same instance; only a null Optional itself is refused.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public SubscriptionBuilder pushConfig(final Optional<? extends PushConfig> pushConfig) {
    if (pushConfig == null) {
      throw new NullPointerException("pushConfig");
    }
    this.pushConfig = (Optional<PushConfig>) pushConfig;
    return this;
  }
  
  public Optional<Integer> ackDeadlineSeconds() {
    return ackDeadlineSeconds;
  }
  
  /**
   * Same null-to-empty mapping as the push config setter; the seconds value is not range-checked,
   * so zero or negative numbers pass through to the built value.
   */
  public SubscriptionBuilder ackDeadlineSeconds(final Integer ackDeadlineSeconds) {
    return ackDeadlineSeconds(Optional.ofNullable(ackDeadlineSeconds));
  }
  
  @SuppressWarnings({"unchecked", "rawtypes"})
  public SubscriptionBuilder ackDeadlineSeconds(final Optional<? extends Integer> ackDeadlineSeconds) {
    if (ackDeadlineSeconds == null) {
      throw new NullPointerException("ackDeadlineSeconds");
    }
    this.ackDeadlineSeconds = (Optional<Integer>) ackDeadlineSeconds;
    return this;
  }

  /**
   * Throws NullPointerException from the Value constructor when name or topic was never set, or
   * when an Optional copied from another Subscription was null.
   */
  public Subscription build() {
    return new Value(name, topic, pushConfig, ackDeadlineSeconds);
  }

  /**
   * Create a new {@link SubscriptionBuilder} initialized with the properties of
   * a {@link Subscription}.
   */
  public static SubscriptionBuilder from(final Subscription source) {
    return new SubscriptionBuilder(source);
  }

  /**
   * Create a new {@link SubscriptionBuilder} initialized with the properties of
   * another {@link SubscriptionBuilder}.
   */
  public static SubscriptionBuilder from(final SubscriptionBuilder source) {
    return new SubscriptionBuilder(source);
  }

  private static final class Value implements Subscription {

    private final String name;
    private final String topic;
    private final Optional<PushConfig> pushConfig;
    private final Optional<Integer> ackDeadlineSeconds;
  
    private Value(
        final @AutoMatter.Field("name") String name,
        final @AutoMatter.Field("topic") String topic,
        final @AutoMatter.Field("pushConfig") Optional<PushConfig> pushConfig,
        final @AutoMatter.Field("ackDeadlineSeconds") Optional<Integer> ackDeadlineSeconds) {
  
      if (name == null) {
        throw new NullPointerException("name");
      }
      if (topic == null) {
        throw new NullPointerException("topic");
      }
      if (pushConfig == null) {
        throw new NullPointerException("pushConfig");
      }
      if (ackDeadlineSeconds == null) {
        throw new NullPointerException("ackDeadlineSeconds");
      }
      this.name = name;
      this.topic = topic;
      this.pushConfig = pushConfig;
      this.ackDeadlineSeconds = ackDeadlineSeconds;
    }

    @Override
    public @AutoMatter.Field String name() {
      return name;
    }

    @Override
    public @AutoMatter.Field String topic() {
      return topic;
    }

    @Override
    public @AutoMatter.Field Optional<PushConfig> pushConfig() {
      return pushConfig;
    }

    @Override
    public @AutoMatter.Field Optional<Integer> ackDeadlineSeconds() {
      return ackDeadlineSeconds;
    }

    public SubscriptionBuilder builder() {
      return new SubscriptionBuilder(this);
    }

    @Override
    public boolean equals(Object o) {

      if (this == o) {
        return true;
      }
      // Compares with any Subscription through its accessors; Optional.equals compares the
      // contained values, so Optional.of(10) equals another Optional.of(10) and two empty
      // Optionals are equal.
      if (!(o instanceof Subscription)) {
        return false;
      }
      Subscription that = (Subscription) o;
      if (name != null ? !name.equals(that.name()) : that.name() != null) {
        return false;
      }
      if (topic != null ? !topic.equals(that.topic()) : that.topic() != null) {
        return false;
      }
      if (pushConfig != null ? !pushConfig.equals(that.pushConfig()) : that.pushConfig() != null) {
        return false;
      }
      if (ackDeadlineSeconds != null ? !ackDeadlineSeconds.equals(that.ackDeadlineSeconds()) : that.ackDeadlineSeconds() != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields are mixed in a fixed order with multiplier 31, so swapping the name and topic
      // values normally changes the hash; an empty Optional contributes 0.
      result = 31 * result + (name != null ? name.hashCode() : 0);
      result = 31 * result + (topic != null ? topic.hashCode() : 0);
      result = 31 * result + (pushConfig != null ? pushConfig.hashCode() : 0);
      result = 31 * result + (ackDeadlineSeconds != null ? ackDeadlineSeconds.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "Subscription{" +
          "name=" + name +
          ", topic=" + topic +
          ", pushConfig=" + pushConfig +
          ", ackDeadlineSeconds=" + ackDeadlineSeconds +
          '}';
    }
  }
}
