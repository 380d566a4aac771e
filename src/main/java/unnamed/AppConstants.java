package unnamed;

/**
 * App-wide constants.
 */
public class AppConstants {
    /**
     * Request code of the Facebook sign-in screen started from the Facebook account info screen.
     * Kept apart from the codes in RequestCodes.
     */
    public static final int REQUEST_FACEBOOK_AUTH = 3;
}
