package unnamed;

/**
 * Shared zero-length arrays, the value of a repeated field that holds nothing.
 */
public final class EmptyArrays {
	public static final int[] EMPTY_INTS = new int[0];
	public static final String[] EMPTY_STRINGS = new String[0];

	private EmptyArrays() {
	}
}
