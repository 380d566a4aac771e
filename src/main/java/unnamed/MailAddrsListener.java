/*
 * Callbacks for an added address, changed input and a delete request.
 */
package unnamed;

public interface MailAddrsListener {

   void onAddressAdded(String droptext);

   void onInputChanged();

   void onDeleteRequested();

}
