package unnamed;

public class PostedCall {
}
