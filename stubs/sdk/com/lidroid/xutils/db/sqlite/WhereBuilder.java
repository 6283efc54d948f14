// Stand-in for the xUtils library (com.lidroid.xutils): WhereBuilder, a WHERE clause for DbUtils.
package com.lidroid.xutils.db.sqlite;

/**
 * One condition "column op ?" whose value goes to SQLite as a parameter. "==" means "=".
 */
public class WhereBuilder {

    private final String clause;
    private final Object value;

    private WhereBuilder(String clause, Object value) {
        this.clause = clause;
        this.value = value;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName + " " + ("==".equals(op) ? "=" : op) + " ?", value);
    }

    /** The clause with "?" for the value. */
    public String getClause() {
        return clause;
    }

    /** The value, for the "?". */
    public Object[] getArgs() {
        return new Object[] {value};
    }
}
