package unnamed;

public class ValueStack {
}
