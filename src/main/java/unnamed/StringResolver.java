/*
 * Turns a DeviceSelector2 into a label string and a description string.
 */
package unnamed;

public interface StringResolver {
	String formatLabel(DeviceSelector2 sensorChannel);

	String formatDescription(DeviceSelector2 sensorChannel);
}
