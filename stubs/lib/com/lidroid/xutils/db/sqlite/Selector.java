// Stand-in for the xUtils library (not served by any registry): written for this project from its call sites.
package com.lidroid.xutils.db.sqlite;

/**
 * A query over one entity class, e.g.
 * {@code Selector.from(Foo.class).where(WhereBuilder.b("a", "=", 1)).orderBy("time", true).limit(5)}.
 * DbUtils turns it into SQL; the getters exist for that.
 */
public class Selector<T> {

    private final Class<T> entityType;
    private WhereBuilder whereBuilder;
    private String orderByColumn;
    private boolean orderByDesc;
    private int limit = -1;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    /** Sorts by a column; {@code desc} true gives descending order. */
    public Selector<T> orderBy(String columnName, boolean desc) {
        this.orderByColumn = columnName;
        this.orderByDesc = desc;
        return this;
    }

    /** At most this many rows; a negative value means no limit. */
    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** The condition, or null for all rows. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** The sort column, or null for no ORDER BY. */
    public String getOrderByColumn() {
        return orderByColumn;
    }

    public boolean isOrderByDesc() {
        return orderByDesc;
    }

    public int getLimit() {
        return limit;
    }
}
