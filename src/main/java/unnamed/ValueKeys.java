package unnamed;

public class ValueKeys {
}
