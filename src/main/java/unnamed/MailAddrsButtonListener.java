package unnamed;

/**
 * Told when an address chip (MailAddrsButton) is touched.
 */
public interface MailAddrsButtonListener {

   void onButtonTouched();
}
