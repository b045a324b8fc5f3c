package unnamed;

/**
 * Turns a channel definition into label and description text for display.
 */
public interface StringResolver {
	String formatLabel(ChannelDefinition sensorChannel);

	String formatDescription(ChannelDefinition sensorChannel);
}
