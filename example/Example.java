/*
 * Builds a subscription, wraps it in a one-item page with a next-page token, derives a copy with a
 * longer ack deadline, and prints all three plus whether the copy equals the original.
 */
import com.spotify.google.cloud.pubsub.client.Subscription;
import com.spotify.google.cloud.pubsub.client.SubscriptionBuilder;
import com.spotify.google.cloud.pubsub.client.SubscriptionList;
import com.spotify.google.cloud.pubsub.client.SubscriptionListBuilder;

public class Example {

  public static void main(final String[] args) {
    final Subscription subscription = new SubscriptionBuilder()
        .name("projects/demo/subscriptions/orders-worker")
        .topic("projects/demo/topics/orders")
        .ackDeadlineSeconds(30)
        .build();
    final SubscriptionList page = new SubscriptionListBuilder()
        .addSubscription(subscription)
        .nextPageToken("page-2")
        .build();
    // from keeps the original's fields; only the deadline changes, 30 to 60, leaving subscription
    // as built.
    final Subscription longer = SubscriptionBuilder.from(subscription)
        .ackDeadlineSeconds(60)
        .build();

    System.out.println(subscription);
    System.out.println(page);
    System.out.println(longer);
    System.out.println("copy equals original: " + longer.equals(subscription));
  }
}
