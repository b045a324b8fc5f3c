package unnamed;

/** The billing service a ServiceClient is connected to. */
public interface ServiceInterface {
}
