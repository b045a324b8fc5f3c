package unnamed;

public class cx {
}
