package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

public final class NoOpHostnameVerifier implements ConscryptHostnameVerifier {

    /**
     * One shared instance; the class holds no state.
     */
    public static final NoOpHostnameVerifier INSTANCE = new NoOpHostnameVerifier();

}
