/*
 * Marks gauge editor types as ValueEncoder2, adding no members of its own.
 */
package unnamed;

public interface GaugeEditorContract extends ValueEncoder2 {

}
