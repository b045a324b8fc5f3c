/*
 * Renders into the offscreen Canvas2 edgeEffect and copies it onto the owner's canvas in
 * onInitialize, but only once commitFrame has marked it pending. When resize reports a real size
 * change, the deferred drawCallback is reposted on the shared holder. onDetach removes that
 * callback. Subclasses supply draw().
 */
package unnamed;

public abstract class BaseEdgeEffect extends WeakOwnerBinding {
  public final ValueHolder handler;
  public final DeferredTask drawCallback;
  public final ThemeResources owner2;
  public Canvas2 edgeEffect, glowEffect;

  public BaseEdgeEffect(AppContainer container, AnalysisXyGraphController webView, ThemeResources owner) {
    super(webView);
    this.owner2 = owner;
    this.edgeEffect = new Canvas2(owner);
    this.handler = container.components.createHolder();
    this.drawCallback = new DeferredTask(this,1);
  }

  public abstract void draw();

  /** Marks the frame drawn into edgeEffect as ready to show and asks the owner to redraw. */
  public final void commitFrame() {
    this.edgeEffect.pending = true;
    refreshOwner();
  }

  @Override
  public void onDetach() {
    this.handler.removeCallback(this.drawCallback);
  }

  @Override
  public final void onInitialize(TypedHolder canvas) {
    if (this.edgeEffect.isPending())
      this.edgeEffect.drawTo(canvas,0.0F,0.0F);
  }

  @Override
  public void onSizeChanged(float width, float height, CropRect oldHeightMode) {
    if (this.edgeEffect.resize(width, height)) {
      ValueHolder handler = this.handler;
      DeferredTask r = this.drawCallback;
      // Removing first drops any callback still queued from an earlier resize before the new post.
      handler.removeCallback(r);
      handler.post2(r);
    }
  }
}
