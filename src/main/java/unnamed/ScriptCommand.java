package unnamed;

/** A JavaScript call for the orientation preview page; null until the first orientation is set. */
public final class ScriptCommand {
    public String script;
}
