/*
 * Receives sign-in page progress, the extracted verifier, and load errors.
 */
package unnamed;

public interface OAuthCallback
{
	public void  onProgress(int newProgress) ;
	public void onVerifier(String verifier);
	public void  onError();
}
