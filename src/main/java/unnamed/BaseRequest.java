/*
 * Abstract AbstractParcelable subtype that declares no members of its own.
 */
package unnamed;

public abstract class BaseRequest extends AbstractParcelable {
}
