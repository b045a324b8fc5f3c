// Stand-in for the credential manager's sign-in response: the credential it returned.
package unnamed;

/** The response to a credential request: credential holds its type (first) and its data Bundle (second). */
public final class ResultWrapper {
    public final Pair2 credential;

    public ResultWrapper(Pair2 credential) {
        this.credential = credential;
    }
}
