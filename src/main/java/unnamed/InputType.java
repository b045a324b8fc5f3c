package unnamed;

/**
 * The kind of text a field takes. MiscUtils.applyInputType turns the ordinal into the platform
 * input type, so the order is fixed: 4 Number, 5 Password, 7 Person, 9 Email.
 */
public enum InputType {
    Text,
    TextCapCharacters,
    TextCapSentencesAndAutoCorrect,
    TextMultiLine,
    Number,
    Password,
    PasswordVisible,
    Person,
    Plain,
    Email
}
