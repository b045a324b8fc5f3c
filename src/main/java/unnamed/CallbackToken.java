package unnamed;

/** Names the call whose pending result a notifier completes; the notifier keeps no part of it. */
public final class CallbackToken {
}
