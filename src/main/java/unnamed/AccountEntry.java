package unnamed;

import java.util.Objects;

/** An account by name and type; equal entries stand for the same account in a set. */
public class AccountEntry {
    public final String accountName;
    public final String accountType;

    public AccountEntry(String accountName, String accountType) {
        this.accountName = accountName;
        this.accountType = accountType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountEntry)) {
            return false;
        }
        AccountEntry other = (AccountEntry) o;
        return Objects.equals(accountName, other.accountName) && Objects.equals(accountType, other.accountType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accountName, accountType);
    }
}
