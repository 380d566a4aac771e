/*
 * Holder interface for a single value that can be set, read and cleared.
 */
package unnamed;

public interface TaskCallback {
  void  setValue(Object value);
  
  Object getValue();
  
  void clear();
}
