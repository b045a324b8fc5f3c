package unnamed;

public class EventParamInt {
}
