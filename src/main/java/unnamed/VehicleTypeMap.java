package unnamed;

public class VehicleTypeMap {
}
