package unnamed;

public abstract class ValueReceiver {
}
