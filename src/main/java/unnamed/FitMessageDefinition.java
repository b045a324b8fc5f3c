package unnamed;

/**
 * A definition message of a FIT file: which global message a local message number stands for,
 * its byte order, and the number, size and base type of each field (then of each developer
 * field, whose values are skipped).
 */
public final class FitMessageDefinition {
    public final int globalMessageNumber;
    public final boolean bigEndian;
    public final int[] fieldNumbers;
    public final int[] fieldSizes;
    public final int[] baseTypes;
    public final int developerBytes;

    public FitMessageDefinition(int globalMessageNumber, boolean bigEndian, int[] fieldNumbers, int[] fieldSizes, int[] baseTypes, int developerBytes) {
        this.globalMessageNumber = globalMessageNumber;
        this.bigEndian = bigEndian;
        this.fieldNumbers = fieldNumbers;
        this.fieldSizes = fieldSizes;
        this.baseTypes = baseTypes;
        this.developerBytes = developerBytes;
    }
}
