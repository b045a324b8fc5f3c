package unnamed;

public class CropRect {
}
