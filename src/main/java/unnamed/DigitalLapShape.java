package unnamed;

public class DigitalLapShape {
}
