/*
 * Collects four request properties in a mutable builder and turns them into a RequestInfo through
 * build. Each setter checks its argument for null and returns the builder, so calls can be
 * chained. build hands the current values to the nested Value, whose constructor repeats the null
 * checks, so a builder on which operation, method or uri was never set fails at build time with a
 * NullPointerException naming that field. The two from methods and Value.builder seed a fresh
 * builder by copying fields, so editing that builder leaves the source untouched.
 */
package com.spotify.google.cloud.pubsub.client;

import io.norberg.automatter.AutoMatter;

public final class RequestInfoBuilder {

  private String operation;
  private String method;
  private String uri;
  /**
   * Primitive, so it starts at 0 and stays 0 in the built value unless set; no range check is
   * made, so negative sizes are accepted.
   */
  private long payloadSize;

  public RequestInfoBuilder() {
  }

  /**
   * Reads the source through its accessors, so any RequestInfo implementation can seed a builder,
   * not only the nested Value.
   */
  private RequestInfoBuilder(final RequestInfo source) {
    this.operation = source.operation();
    this.method = source.method();
    this.uri = source.uri();
    this.payloadSize = source.payloadSize();
  }

  private RequestInfoBuilder(final RequestInfoBuilder source) {
    this.operation = source.operation;
    this.method = source.method;
    this.uri = source.uri;
    this.payloadSize = source.payloadSize;
  }

  public String operation() {
    return operation;
  }
  
  /**
   * Rejects null when the value is set rather than waiting for build; a rejected call leaves the
   * previous value in place.
   */
  public RequestInfoBuilder operation(final String operation) {
    if (operation == null) {
      throw new NullPointerException("operation");
    }
    this.operation = operation;
    return this;
  }
  
  public String method() {
    return method;
  }
  
  public RequestInfoBuilder method(final String method) {
    if (method == null) {
      throw new NullPointerException("method");
    }
    this.method = method;
    return this;
  }
  
  public String uri() {
    return uri;
  }
  
  public RequestInfoBuilder uri(final String uri) {
    if (uri == null) {
      throw new NullPointerException("uri");
    }
    this.uri = uri;
    return this;
  }
  
  public long payloadSize()  {
    return payloadSize;
  }
  
  public RequestInfoBuilder payloadSize(final long payloadSize) {
    this.payloadSize = payloadSize;
    return this;
  }

  /**
   * Each call creates a new Value from the current fields, so one builder can produce several
   * values, and later setter calls do not reach values already built.
   */
  public RequestInfo build() {
    return new Value(operation, method, uri, payloadSize);
  }

  /**
   * Create a new {@link RequestInfoBuilder} initialized with the properties of
   * a {@link RequestInfo}.
   */
  public static RequestInfoBuilder from(final RequestInfo source) {
    return new RequestInfoBuilder(source);
  }

  /**
   * Create a new {@link RequestInfoBuilder} initialized with the properties of
   * another {@link RequestInfoBuilder}.
   */
  public static RequestInfoBuilder from(final RequestInfoBuilder source) {
    return new RequestInfoBuilder(source);
  }

  /**
   * All fields are final and assigned once in the constructor after the null checks pass.
   */
  private static final class Value implements RequestInfo {

    private final String operation;
    private final String method;
    private final String uri;
    private final long payloadSize;
  
    private Value(
        final @AutoMatter.Field("operation") String operation,
        final @AutoMatter.Field("method") String method,
        final @AutoMatter.Field("uri") String uri,
        final @AutoMatter.Field("payloadSize") long payloadSize) {
  
      if (operation == null) {
        throw new NullPointerException("operation");
      }
      if (method == null) {
        throw new NullPointerException("method");
      }
      if (uri == null) {
        throw new NullPointerException("uri");
      }
      this.operation = operation;
      this.method = method;
      this.uri = uri;
      this.payloadSize = payloadSize;
    }

    @Override
    public @AutoMatter.Field String operation() {
      return operation;
    }

    @Override
    public @AutoMatter.Field String method() {
      return method;
    }

    @Override
    public @AutoMatter.Field String uri() {
      return uri;
    }

    @Override
    public @AutoMatter.Field long payloadSize() {
      return payloadSize;
    }

    public RequestInfoBuilder builder() {
      return new RequestInfoBuilder(this);
    }

    @Override
    public boolean equals(Object o) {

      if (this == o) {
        return true;
      }
      // Accepts any RequestInfo, not only Value, and compares through its accessors, so two
      // implementations holding the same four values are equal.
      if (!(o instanceof RequestInfo)) {
        return false;
      }
      RequestInfo that = (RequestInfo) o;
      // This side is never null after the constructor checks, so the first branch always runs; the
      // other branch covers only the other object's value.
      if (operation != null ? !operation.equals(that.operation()) : that.operation() != null) {
        return false;
      }
      if (method != null ? !method.equals(that.method()) : that.method() != null) {
        return false;
      }
      if (uri != null ? !uri.equals(that.uri()) : that.uri() != null) {
        return false;
      }
      if (payloadSize != that.payloadSize()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (operation != null ? operation.hashCode() : 0);
      result = 31 * result + (method != null ? method.hashCode() : 0);
      result = 31 * result + (uri != null ? uri.hashCode() : 0);
      // Folds the 64-bit size into 32 bits by XORing its high and low halves; for example
      // 4294967296 (2^32) has high half 1 and low half 0, so it contributes 1.
      result = 31 * result + (int) (payloadSize ^ (payloadSize >>> 32));
      return result;
    }

    @Override
    public String toString() {
      return "RequestInfo{" +
          "operation=" + operation +
          ", method=" + method +
          ", uri=" + uri +
          ", payloadSize=" + payloadSize +
          '}';
    }
  }
}
