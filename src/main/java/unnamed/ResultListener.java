/*
 * Three-stage result callback that carries a success value, a failure value, and a final response.
 */
package unnamed;

public interface ResultListener {

    public abstract void onSuccess(Object obj);

    public abstract void onFailure(Object obj);

    public abstract void onFinish(Object obj);
}
