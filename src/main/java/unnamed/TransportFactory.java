/*
 * Keeps one process-wide component, built once from a Context by initialize using double-checked
 * locking. getInstance asks that component's provider for the factory and fails if initialize has
 * not run. newEventEncoder builds a RingState from a destination's encodings and a "cct" parameter
 * whose secondary bytes join the destination's name and extras as UTF-8. The constructor stores
 * its collaborators and queues an EventRunnable on the document's executor.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Lazily created singleton, set up by {@link #initialize(Context)} and obtained from
 * {@link #getInstance()}.
 */
public final class TransportFactory {

  public final DialogHost executorHolder;
  public final DynamiteLoader backend;
  public final DynamiteLoader eventBackend;
  public final AsyncDispatchContext transformer;

  public static void initialize(Context context) {
    if (component == null) {
      synchronized (TransportFactory.class) {
        if (component == null) {
          RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
          // getClass() throws NullPointerException for a null context, so the builder never
          // receives null.
          context.getClass();
          builder.context = context;
          TransportFactory.component = builder.build();
        }
      }
    }
  }

  public static TransportFactory getInstance() {
    // The volatile field is read once so that the null check and the provider lookup use the same
    // reference.
    RuntimeComponent localRef = component;
    if (localRef != null) {
      return (TransportFactory) localRef.factoryProvider.get();
    }
    Preconditions.fail("Not initialized!");
    return null;
  }

  public final RingState newEventEncoder(EventDestination event) {
    boolean containsWildCard = event instanceof EventDestination;
    Set<PayloadEncoding> eventCapabilities;
    if (containsWildCard) {
      eventCapabilities = Collections.unmodifiableSet(EventDestination.supportedEncodings);
    } else {
      eventCapabilities = Collections.singleton(new PayloadEncoding("proto"));
    }

    TypedHolder builder = DialogParams.builder();
    event.getClass();
    builder.primary = "cct";

    String str1 = event.name;
    String str2 = event.extras;
    builder.secondary = PaintFactory.concat("1$", str1, "\\", str2 == null ? "" : str2)
                            .getBytes(Charset.forName("UTF-8"));
    DialogParams fullContext = builder.build();
    return new RingState(eventCapabilities, fullContext, this, 5);
  }

  public TransportFactory(
      DynamiteLoader backend,
      DynamiteLoader eventBackend,
      AsyncDispatchContext transformer,
      DialogHost executorHolder,
      Document document) {
    this.backend = backend;
    this.eventBackend = eventBackend;
    this.transformer = transformer;
    this.executorHolder = executorHolder;
    ((Executor) document.executor).execute(new EventRunnable(document, 12));
  }

  /**
   * Volatile so that unlocked reads in initialize and getInstance see a fully built component.
   */
  public static volatile RuntimeComponent component = null;

}
