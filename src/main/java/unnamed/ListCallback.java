/*
 * Receiver for asynchronous requests whose successful result is a list of items.
 */
package unnamed;

import java.util.List;

public interface ListCallback<T> {
    void onSuccess(List<T> datas);

    void onFailure(String error);
}
