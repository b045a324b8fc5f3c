package unnamed;

/**
 * How an export ended. None is a transfer not yet run; OkSplit is a finished export whose output
 * had to be split.
 */
public enum ExportResult {
    None,
    Ok,
    OkSplit,
    Cancelled,
    ErrorGeneral,
    ErrorIO,
    ErrorCodec,
    ErrorNoData
}
