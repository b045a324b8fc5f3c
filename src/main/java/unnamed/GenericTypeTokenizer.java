/*
 * Splits a type string at '<', ',' and '>', returning the delimiters as tokens of their own and
 * trimming each token. position tracks how many source characters have been consumed, and a set
 * pendingToken is handed out before the underlying tokenizer is asked.
 */
package unnamed;

import java.util.StringTokenizer;

public final class GenericTypeTokenizer extends StringTokenizer {
    public String pendingToken;
    public final String source;
    public int position;

    public GenericTypeTokenizer(String source) {
        super(source, "<,>", true);
        this.source = source;
    }

    public final boolean hasMoreTokens() {
        boolean result;
        if (this.pendingToken != null) {
            result = true;
        } else {
            result = super.hasMoreTokens();
        }

        return result;
    }

    public final String nextToken() {
        String token;
        if (this.pendingToken != null) {
            token = this.pendingToken;
            this.pendingToken = null;
        } else {
            String temp = super.nextToken();
            int pos = this.position;
            // position grows by the untrimmed length, so for "Map<K, V>" the token " V" advances
            // it by 2 while "V" is returned.
            this.position = temp.length() + pos;
            token = temp.trim();
        }
        return token;
    }
}
