/*
 * Command type whose constructor only hands its four arguments to ObdCommand.
 */
package unnamed;

public final class FlaggedObdCommand extends ObdCommand {

    public FlaggedObdCommand(String client, int name, boolean advanced, boolean debug) {
        super(client, name, advanced, debug);
    }

}
