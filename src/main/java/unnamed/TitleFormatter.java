package unnamed;

public class TitleFormatter {
}
