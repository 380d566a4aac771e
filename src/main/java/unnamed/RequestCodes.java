package unnamed;

/**
 * Request codes of the account screens' startActivityForResult calls.
 */
public class RequestCodes {
    /**
     * The add-email-account screen started from the email account info screen
     * (ChangeAccountListener); EmailAccountInfoActivity.onActivityResult checks it.
     */
    public static final int REQUEST_EMAIL_ACCOUNT = 1;

    /**
     * Same request as REQUEST_EMAIL_ACCOUNT, under the name its starter uses.
     */
    public static final int ADD_EMAIL_ACCOUNT = REQUEST_EMAIL_ACCOUNT;

    /**
     * The account delete flow started from an account info screen.
     */
    public static final int REQUEST_ACCOUNT_DELETE = 2;
}
