package unnamed;

public class UnitSetting {
}
