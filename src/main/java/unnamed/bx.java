package unnamed;

public class bx {
}
