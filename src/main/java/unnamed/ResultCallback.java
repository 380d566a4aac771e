/*
 * Receiver for asynchronous requests whose successful result is one typed value.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String error);
}
