package unnamed;

public final class ColorSwatchHolder extends ColorBase
{
  public final ActionController owner;

  public ColorSwatchHolder(ActionController owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean isSelectable()
  {
    return false;
  }

  /**
   * negative is ignored. The alpha byte is dropped, so 0xFF3366CC shows as "3366CC".
   */
  @Override
  public void applyColor(boolean negative)
  {
    // Refresh the hex text of the color and the view showing it.

    this.owner.selectedColorHex = String.format("%06X", this.owner.selectedColor & 0xFFFFFF);
    this.owner.changeNotifier.notifyChanged();
  }

  @Override
  public int getColor()
  {
    return this.owner.selectedColor;
  }
}
