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

    final RequestInfo bigger = RequestInfoBuilder.from(original).payloadSize(1L << 40).build();
    assertEquals(1L << 40, bigger.payloadSize());
    assertEquals("publish", bigger.operation());
    assertEquals(512, original.payloadSize());
    assertEquals(original, RequestInfoBuilder.from(builder).build());
    assertEquals("RequestInfo{operation=publish, method=POST, uri=/v1/projects/p/topics/t:publish, payloadSize=512}",
        original.toString());
  }

  @Test
  public void requiredFieldsRefuseNullAndMustBeSet() {
    final RequestInfoBuilder builder = new RequestInfoBuilder();
    assertNullPointer("operation", () -> builder.operation(null));
    assertNullPointer("method", () -> builder.method(null));
    assertNullPointer("uri", () -> builder.uri(null));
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
    assertNotEquals(value, RequestInfoBuilder.from(builder).operation("acknowledge").build());
    assertNotEquals(value, RequestInfoBuilder.from(builder).method("GET").build());
    assertNotEquals(value, RequestInfoBuilder.from(builder).uri("/v1/projects/p/subscriptions").build());
    assertNotEquals(value, RequestInfoBuilder.from(builder).payloadSize(1).build());
  }

  private static void assertNullPointer(final String field, final ThrowingRunnable call) {
    assertEquals(field, assertThrows(NullPointerException.class, call).getMessage());
  }
}
