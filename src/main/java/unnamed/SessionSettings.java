package unnamed;

/** A role that DelegateAdapter declares; no caller reaches it through this type. */
public interface SessionSettings {
}
