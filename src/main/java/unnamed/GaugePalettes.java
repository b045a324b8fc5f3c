package unnamed;

public class GaugePalettes {
}
