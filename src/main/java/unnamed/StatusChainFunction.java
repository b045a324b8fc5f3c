/*
 * Callback bound to a CameraSession that does one of two jobs chosen by kind. As a ValueMapper,
 * kind 0 records the incoming NameValuePair2 as the owner's last status and starts a chained fetch
 * of "gp/gpControl/status" through the connection's requester, while any other kind returns the
 * owner unchanged. As a StateListener it refreshes the owner on every state change and ignores the
 * boolean flag.
 */
package unnamed;

public final class StatusChainFunction implements ValueMapper, StateListener {
    public final int kind;
    public final CameraSession owner;

    public StatusChainFunction(CameraSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply2(Object input) {
        switch (kind) {
            case 0: {
                final NameValuePair2 result = (NameValuePair2) input;
                // lastStatus is stored before the request is issued, so it is updated even if the
                // fetch that follows fails.
                this.owner.lastStatus = result;
                final ClassIntrospection poller = this.owner.connection;
                final ValueHolder requester = (ValueHolder) poller.requester;
                // The request's result passes through the three chain steps in this order before
                // MediaAdapter handles success; the chained result is what apply2 returns.
                return requester.downloadUrl(4, 3000, poller.buildUrl("gp/gpControl/status"), false)
                        .chain(new MenuActionHandler(requester, false, 2))
                        .chain(new PrefsEditor(poller, 20))
                        .chain(new TaggedHolder(poller, 19))
                        .onSuccess(new MediaAdapter(poller));
            }

            default: {
                // Any kind other than 0 ignores input and passes the owner through.
                return this.owner;
            }
        }
    }

    @Override
    public void onStateChanged(boolean isMobileNetworkEnumerator) {
        this.owner.refresh();
    }
}
