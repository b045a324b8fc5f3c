package unnamed;

/** An account by name and type (a store session's sku and product id), keyed as a PairKey of the two. */
public class AccountEntry extends PairKey {
    public final String accountName;
    public final String accountType;

    public AccountEntry(String accountName, String accountType) {
        super(accountName, accountType);
        this.accountName = accountName;
        this.accountType = accountType;
    }
}
