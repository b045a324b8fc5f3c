package unnamed;

public class RangeProbe {
}
