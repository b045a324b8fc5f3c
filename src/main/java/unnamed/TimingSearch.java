package unnamed;

public class TimingSearch {
}
