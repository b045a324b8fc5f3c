/*
 * Holds a list of credential request options and refuses an empty list at construction.
 */
package unnamed;

import java.util.List;

public final class CredentialOptions
{
    public final List options;

    public CredentialOptions(final List options) {
        // The list is stored as given, not copied, so later changes by the caller show through
        // `options`.
        this.options = options;
        if (options.isEmpty()) {
            ErrorHelper.fail("credentialOptions should not be empty");
            // If `fail` returns, `throw null` raises a `NullPointerException`, so construction
            // never completes with an empty list.
            throw null;
        }
        if (options.size() > 1) {
            // The elements are only type-checked here.
            if (!options.isEmpty()) {
                for (final CredentialRequestOptions credentialOption : (List<CredentialRequestOptions>) options) {
                }
            }
            for (final CredentialRequestOptions credentialOption : (List<CredentialRequestOptions>) this.options) {
            }
        }
    }


}
