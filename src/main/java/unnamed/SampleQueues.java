package unnamed;

public class SampleQueues {
}
