package unnamed;

public class ColorModel {
}
