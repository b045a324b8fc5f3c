package unnamed;

public class IndexCommand {
}
