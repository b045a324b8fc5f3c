package unnamed;

public class LabelPanel {
}
