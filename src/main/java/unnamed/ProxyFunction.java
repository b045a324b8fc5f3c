/*
 * Maps a value into a task on the owning LayoutSettings, with the branch chosen by kind.
 */
package unnamed;

public final class ProxyFunction implements ValueMapper {
    public final int kind;

    public final LayoutSettings owner;
    public final String tag;

    public ProxyFunction(LayoutSettings owner, String tag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public Object apply2(Object value) {
        // Kind 0: a null ChannelSettings yields a completed task holding FALSE; otherwise the
        // settings and tag are built into a request and submitted.
        if (kind == 0) {
            ChannelSettings settings = (ChannelSettings) value;
            LayoutSettings target = owner;
            if (settings != null) {
                target.getClass();
                return target.submit(GaugeJsonKeys.build(settings, tag));
            } else {
                return target.tasks.forResult(Boolean.FALSE);
            }
        } else {
            String text = (String) value;
            LayoutSettings target = owner;
            return target.client.service.execute(false, target.requests.create(6, null, tag, text)).then(new SettingsMapper(target, 3));
        }
    }
}
