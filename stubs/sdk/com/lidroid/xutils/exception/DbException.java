// Stand-in for the xUtils library (com.lidroid.xutils): DbException, thrown by DbUtils.
package com.lidroid.xutils.exception;

/**
 * A database operation of DbUtils failed.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
