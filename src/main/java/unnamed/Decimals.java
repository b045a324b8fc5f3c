package unnamed;

public class Decimals {
}
