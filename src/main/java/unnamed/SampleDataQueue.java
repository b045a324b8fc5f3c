package unnamed;

public class SampleDataQueue {
}
