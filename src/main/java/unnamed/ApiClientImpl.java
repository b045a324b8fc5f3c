package unnamed;

/** The service connection a pending call is made through. */
public class ApiClientImpl {
}
