package unnamed;

public class TextLabels {
}
