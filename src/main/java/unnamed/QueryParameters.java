package unnamed;

/** The track selection settings that a track selector builds on. */
public class QueryParameters extends SessionConfig {
    public QueryParameters(QueryBuilder builder) {
        super(builder);
    }
}
