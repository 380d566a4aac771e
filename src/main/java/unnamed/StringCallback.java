package unnamed;

/**
 * Callback that receives a string result.
 * 
 */
public interface StringCallback {

	/**
	 * Invoked with the result.
	 * 
	 * @param result
	 *            string
	 */
	public void onResult(String result);

}
