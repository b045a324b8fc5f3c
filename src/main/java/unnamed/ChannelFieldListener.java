package unnamed;

/**
 * One text field of the channel editor: 0 the equation, 1 the pid, 2 the header, 3 the response
 * prefix and 4 the sample answer the equation is tried on. Numbers are shown and typed as hex.
 */
public final class ChannelFieldListener extends MediaTrack {
    public final ChannelEditorPresenter presenter;
    public final int kind;

    public ChannelFieldListener(ChannelEditorPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final boolean isEnabled() {
        return !presenter.locked;
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return presenter.options;
            case 1:
                return Long.toHexString(presenter.channelId).toUpperCase();
            case 2:
                return presenter.baudRate != 0 ? Integer.toHexString(presenter.baudRate).toUpperCase() : "";
            case 3:
                StringBuilder text = new StringBuilder();
                if (presenter.parity != null) {
                    for (byte b : presenter.parity) {
                        text.append(String.format("%02X", b & 0xff));
                    }
                }
                return text.toString();
            default:
                return presenter.channelAddress;
        }
    }

    /** Takes the typed text; a number that does not parse leaves the value as it was. */
    @Override
    public final void setName(String text) {
        String hex = text.trim();
        try {
            switch (kind) {
                case 0:
                    presenter.options = text;
                    break;
                case 1:
                    presenter.channelId = hex.isEmpty() ? 0 : Long.parseLong(hex, 16);
                    break;
                case 2:
                    presenter.baudRate = hex.isEmpty() ? 0 : Integer.parseInt(hex, 16);
                    break;
                case 3:
                    byte[] bytes = new byte[hex.length() / 2];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                    }
                    presenter.parity = bytes;
                    break;
                default:
                    presenter.channelAddress = text;
                    break;
            }
        } catch (NumberFormatException ignored) {
            return;
        }
        presenter.notifySelectionChanged(true);
    }
}
