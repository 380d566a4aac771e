/*
 * Callback run after a torch toggle finishes.
 */
package unnamed;

public interface TorchCallback {
   void onToggleDone();
}
