/*
 * Abstract base that passes 0 to the BaseStub3 constructor and implements RemoteInterface.
 */
package unnamed;

public abstract class BaseRecord extends BaseStub3 implements RemoteInterface {
	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
	}

	protected BaseRecord() {
		super(0);
	}
}
