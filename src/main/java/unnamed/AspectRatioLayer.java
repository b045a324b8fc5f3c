package unnamed;

public final class AspectRatioLayer extends BaseAxis {
  public final AspectRatioHandler aspectHelper;

  public AspectRatioLayer(ThemeResources context, AspectSize size, StrokeStyle style) {
    super(context, style);
    this.fillParent = true;
    this.spacing = 0.0F;
    this.markDirty();
    MotionPair layout = MotionPair.createHalf(ScaleFunction.ofSecond(1.0F), ScaleFunction.ofSecond(1.0F));
    this.aspectHelper = new AspectRatioHandler(context);
    this.addChild(this.aspectHelper, layout);
    this.aspectHelper.size = size;
    this.aspectHelper.refresh();
  }

  // Returns the height, derived from the width and the aspect ratio when it is -1.
  @Override
  public final float heightForWidth(float width, float height) {
    // Returns the height for a width. For example, a 16 by 9 size and width 320 gives 320 / (16/9)
    // = 180. With both values -1 or no size, it returns 0.
    AspectRatioHandler handler = this.aspectHelper;
    if (height == -1.0F) {
      height = width == -1.0F ? 0.0F : (handler.size == null ? 0.0F : width / (((AspectSize)handler.size).getWidth() / ((AspectSize)handler.size).getHeight()));
    }

    return height;
  }

  // Returns the width, derived from the height and the aspect ratio when it is -1.
  @Override
  public final float widthForHeight(float width, float height) {
    // Returns the width for a height. For example, a 16 by 9 size and height 180 gives 320. With
    // both values -1 or no size, it returns 0.
    AspectRatioHandler handler = this.aspectHelper;
    if (width == -1.0F) {
      width = height == -1.0F ? 0.0F : (handler.size == null ? 0.0F : ((AspectSize)handler.size).getWidth() / ((AspectSize)handler.size).getHeight() * height);
    }

    return width;
  }
}
