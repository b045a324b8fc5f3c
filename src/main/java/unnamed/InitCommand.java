package unnamed;

/**
 * One step of the adapter's initialisation chain (ATZ, ATE0, ...); it behaves as ObdCommand.
 */
public final class InitCommand extends ObdCommand {
    public InitCommand(String command, int timeoutMs, boolean waitForData, boolean waitForSearch) {
        super(command, timeoutMs, waitForData, waitForSearch);
    }
}
