// Part of the local stand-in for the app's backend (see README): tracking queries, couriers, query history.
package localserver;

final class QueryRoutes {

    private QueryRoutes() {
    }

    static void register() {
    }
}
