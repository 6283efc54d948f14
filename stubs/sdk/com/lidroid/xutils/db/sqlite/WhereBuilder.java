// Stand-in for the xUtils library (com.lidroid.xutils): WhereBuilder, a WHERE clause for DbUtils.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One condition "column op ?" whose value goes to SQLite as a parameter. "==" means "=".
 */
public class WhereBuilder {

    private static final List<String> OPERATORS = java.util.Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final String clause;
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder(String clause, Object value) {
        this.clause = clause;
        args.add(value);
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        if (!columnName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("bad column name: " + columnName);
        }
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("bad operator: " + op);
        }
        if ("==".equals(operator)) {
            operator = "=";
        }
        if (value == null) {
            if ("=".equals(operator)) {
                return new WhereBuilder("\"" + columnName + "\" IS NULL", null).noArgs();
            }
            if ("!=".equals(operator) || "<>".equals(operator)) {
                return new WhereBuilder("\"" + columnName + "\" IS NOT NULL", null).noArgs();
            }
        }
        return new WhereBuilder("\"" + columnName + "\" " + operator + " ?", value);
    }

    private WhereBuilder noArgs() {
        args.clear();
        return this;
    }

    /** The clause with "?" for each value. */
    public String getClause() {
        return clause;
    }

    /** The values, in the order of the "?" marks. */
    public List<Object> getArgs() {
        return Collections.unmodifiableList(args);
    }
}
