package unnamed;

/**
 * Stand-in for the MP3 reader (see NoStreamExtractor).
 */
public final class Mp3StreamExtractor extends NoStreamExtractor {
}
