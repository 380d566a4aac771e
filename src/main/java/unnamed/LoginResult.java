package unnamed;

/**
 * Value and flag default to null and false until set.
 */
public class LoginResult {
	String value;
	boolean flag;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public boolean isFlag() {
		return flag;
	}
}
