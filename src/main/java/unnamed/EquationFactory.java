package unnamed;

/**
 * Compiles equation text and creates the named variables equations read. The native
 * implementation is JavaEquationFactory.
 */
public abstract class EquationFactory {
    public abstract NumericValue createEquation(String equation);

    public abstract BinaryWriter createVariable(String variableName);

    public abstract void setVariableMacro(String macroName, String value);
}
