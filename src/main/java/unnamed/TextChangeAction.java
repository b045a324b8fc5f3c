/*
 * Reads and writes one field of the settings object reached through the device scan presenter,
 * picked by the field index, and names the input type that field's editor uses.
 */
package unnamed;

/** The model of one connection field of the add-device screen: 0 Wi-Fi name, 1 password, 2 IP address, 3 port. */
public final class TextChangeAction extends MediaTrack {
    public final DeviceScanPresenter presenter;
    public final int field;

    public TextChangeAction(DeviceScanPresenter presenter, int field) {
        this.presenter = presenter;
        this.field = field;
    }

    @Override
    public final String getName() {
        switch (field) {
            case 0:
                return presenter.settingsPresenter.settings.wifiName;
            case 1:
                return presenter.settingsPresenter.settings.password;
            case 2:
                return presenter.settingsPresenter.settings.ipAddress;
            default:
                // The port is stored as an int, so 0 means unset and is shown as an empty field
                // rather than "0".
                int port = presenter.settingsPresenter.settings.portNumber;
                return port == 0 ? "" : String.valueOf(port);
        }
    }

    @Override
    public final InputType getColor() {
        // Only the password (1) and the port (3) differ; every other index, including 0 and 2, is
        // plain text.
        switch (field) {
            case 1:
                return InputType.PasswordVisible;
            case 3:
                return InputType.Number;
            default:
                return InputType.Text;
        }
    }

    @Override
    public final void setName(String text) {
        switch (field) {
            case 0:
                presenter.settingsPresenter.settings.wifiName = text;
                break;
            case 1:
                presenter.settingsPresenter.settings.password = text;
                break;
            case 2:
                presenter.settingsPresenter.settings.ipAddress = text;
                break;
            // Any index other than 0 to 2 lands here. It is the reverse of getName: empty text
            // stores 0, which getName shows as empty again, and other text goes through
            // Integer.parseInt.
            default:
                presenter.settingsPresenter.settings.portNumber = text.isEmpty() ? 0 : Integer.parseInt(text);
        }
    }
}
