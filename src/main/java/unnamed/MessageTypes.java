/*
 * Names logged for message types, indexed by type code; codes 8 and above fall outside the table.
 */
package unnamed;

public class MessageTypes {
	public static final String[] typeNames = new String[] { "SMS", "CALL",
			"EMAIL", "TWITTER", "FACEBOOK", "NOTIFICATION", "AD", "GUIDE" };
}
