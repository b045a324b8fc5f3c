/*
 * Forwards a result from the ReceiverBinding base to a ValueReceiver, adding the fixed method name
 * and the inherited host as its source.
 */
package unnamed;

public final class NamedCallbackAdapter extends ReceiverBinding {

  public final ValueReceiver receiver;
  public final String methodName;

  public NamedCallbackAdapter(ReceiverBinding delegate, Object reason, ValueReceiver receiver,
      String methodName) {
    super(delegate, reason);
    this.receiver = receiver;
    this.methodName = methodName;
  }

  @Override
  public final void onResult(final Object result) {
    String name = methodName;
    Object source = host;
    receiver.deliver(result, name, source);
  }
}
