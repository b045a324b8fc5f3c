package unnamed;

/**
 * Item for the auth fragment menu.
 */
public final class AuthFieldItem extends MediaTrack {

  /** Email field. */
  private static final int INDEX_EMAIL = 0;

  /** Password field. */
  private static final int INDEX_PASSWORD = 1;

  /** Second email field. */
  private static final int INDEX_SECOND_EMAIL = 2;

  /** Second password field, shown as plain text. */
  private static final int INDEX_SECOND_PASSWORD = 3;

  /** Name field. */
  private static final int INDEX_NAME = 4;

  /** Owner. */
  public final AuthFormState owner;

  /** Index in the list. */
  public final int index;

  /**
   * Constructor.
   *
   * @param owner The form state this item edits.
   * @param index Index in the menu list.
   */
  public AuthFieldItem(final AuthFormState owner, final int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public String getName() {

    // getName, getColor and setName must map indexes alike. Any index outside 0..3 falls through
    // to the name field.
    switch (index) {

      case INDEX_EMAIL:
        return owner.email;

      case INDEX_PASSWORD:
        return owner.password;

      case INDEX_SECOND_EMAIL:
        return owner.secondEmail;

      case INDEX_SECOND_PASSWORD:
        return owner.secondPassword;

      case INDEX_NAME:
      default:
        return owner.name;
    }
  }

  @Override
  public InputType getColor() {

    switch (index) {

      case INDEX_EMAIL:
        return InputType.Email;

      case INDEX_PASSWORD:
        return InputType.Password;

      case INDEX_SECOND_EMAIL:
        return InputType.Email;

      case INDEX_SECOND_PASSWORD:
        // Only the second password uses the visible input type; the first stays masked.
        return InputType.PasswordVisible;

      case INDEX_NAME:
      default:
        return InputType.Person;
    }

  }

  @Override
  public void setName(final String name) {
    switch (index) {

      case INDEX_EMAIL:
        // Every branch refreshes the form with updateForm(false) right after storing the value.
        owner.email = name;
        owner.updateForm(false);
        break;

      case INDEX_PASSWORD:
        owner.password = name;
        owner.updateForm(false);
        break;

      case INDEX_SECOND_EMAIL:
        owner.secondEmail = name;
        owner.updateForm(false);
        break;

      case INDEX_SECOND_PASSWORD:
        owner.secondPassword = name;
        owner.updateForm(false);
        break;

      case INDEX_NAME:
      default:
        owner.name = name;
        owner.updateForm(false);
        break;
    }
  }
}
