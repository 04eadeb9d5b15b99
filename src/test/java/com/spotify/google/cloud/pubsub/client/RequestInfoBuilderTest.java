/*
 * Tests RequestInfoBuilder by setting each field and reading it back, copying from a built value
 * or from another builder, the exact toString format, null checks on the three string fields, and
 * equality and hash codes over all four fields. assertNullPointer checks both the exception type
 * and that its message is the field name.
 */
package com.spotify.google.cloud.pubsub.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class RequestInfoBuilderTest {

  @Test
  public void buildsAndCopiesRequestInfo() {
    final RequestInfoBuilder builder = new RequestInfoBuilder()
        .operation("publish").method("POST").uri("/v1/projects/p/topics/t:publish").payloadSize(512);
    final RequestInfo original = builder.build();
    assertEquals("publish", original.operation());
    assertEquals("POST", original.method());
    assertEquals("/v1/projects/p/topics/t:publish", original.uri());
    assertEquals(512, original.payloadSize());

    // Copying from a value and changing the operation must leave the original untouched, which is
    // checked a few lines down.
    final RequestInfo copy = RequestInfoBuilder.from(original).operation("publishBatch").build();
    assertEquals("RequestInfo{operation=publishBatch, method=POST, uri=/v1/projects/p/topics/t:publish, payloadSize=512}",
        copy.toString());
    assertEquals("publish", original.operation());
    // from also accepts a builder; building that copy yields a value equal to the first build.
    assertEquals(original, RequestInfoBuilder.from(builder).build());
  }

  @Test
  public void requiredFieldsRefuseNullAndMustBeSet() {
    final RequestInfoBuilder builder = new RequestInfoBuilder();
    assertNullPointer("operation", () -> builder.operation(null));
    assertNullPointer("method", () -> builder.method(null));
    assertNullPointer("uri", () -> builder.uri(null));
    // build reports the first unset required field in order, so each step sets one more field and
    // expects the next name.
    assertNullPointer("operation", builder::build);
    builder.operation("pull");
    assertNullPointer("method", builder::build);
    builder.method("POST");
    assertNullPointer("uri", builder::build);
  }

  @Test
  public void valuesAreEqualByEveryField() {
    final RequestInfoBuilder builder = new RequestInfoBuilder()
        .operation("pull").method("POST").uri("/v1/projects/p/subscriptions/s:pull").payloadSize(1L << 33);
    final RequestInfo value = builder.build();
    assertEquals(value, builder.build());
    assertEquals(value.hashCode(), builder.build().hashCode());
    assertNotEquals(value, RequestInfoBuilder.from(value).operation("acknowledge").build());
    assertNotEquals(value, RequestInfoBuilder.from(value).method("GET").build());
    assertNotEquals(value, RequestInfoBuilder.from(value).uri("/v1/projects/p/subscriptions").build());
    assertNotEquals(value, RequestInfoBuilder.from(value).payloadSize(1).build());
  }

  private static void assertNullPointer(final String field, final ThrowingRunnable call) {
    assertEquals(field, assertThrows(NullPointerException.class, call).getMessage());
  }
}
