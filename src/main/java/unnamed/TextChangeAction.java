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
                return presenter.wifiSsid;
            case 1:
                return presenter.wifiPassword;
            case 2:
                return presenter.ipAddress;
            default:
                return presenter.port;
        }
    }

    @Override
    public final InputType getColor() {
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
                presenter.wifiSsid = text;
                break;
            case 1:
                presenter.wifiPassword = text;
                break;
            case 2:
                presenter.ipAddress = text;
                break;
            default:
                presenter.port = text;
        }
    }
}
