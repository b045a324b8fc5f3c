/*
 * Ties one frame to its queue as an operation: doWork enqueues the frame on the queue, while
 * onCancel removes it from the queue's frames.
 */
package unnamed;

public final class RemovableRegistration extends AsyncOperation {
  public final WebSocketFrameQueue owner;
  public final FramedMessage entry;

  @Override
  public final void onCancel() {
    FramedMessage opEntry = entry;
    WebSocketFrameQueue frames = owner;
    frames.frames.remove(opEntry);
  }

  @Override
  public final void doWork() {
    owner.enqueue(entry);
  }

  public RemovableRegistration(WebSocketFrameQueue owner, FramedMessage entry) {
    this.owner = owner;
    this.entry = entry;
  }
}
