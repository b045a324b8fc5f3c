package unnamed;

public class LiveDeviceController {
}
