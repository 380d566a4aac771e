package unnamed;

/**
 * Base of the entities stored through DbUtils. The int field named id is the table's primary key:
 * the database assigns it when the record is saved, and it is 0 before that.
 */
public class BaseRecord {
	private int id;

	public int getId() {
		return id;
	}
}
