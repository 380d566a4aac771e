/*
 * Low-level callback given either the raw JSON body of a finished request or an error string.
 */
package unnamed;

public interface RequestCallback {
    void onSuccess(String jsonContent);

    void onFailure(String error);
}
