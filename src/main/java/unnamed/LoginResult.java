package unnamed;

/**
 * Account name and logged-in state default to null and false until set.
 */
public class LoginResult {
	String accountName;
	boolean loggedIn;
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	public boolean isLoggedIn() {
		return loggedIn;
	}
}
