/*
 * Receives the chosen handle index; CursorHandleOverlay passes 1 for left and 2 for right.
 */
package unnamed;

public interface HandleSelectionListener {
    void onHandleSelected(int index);
}
