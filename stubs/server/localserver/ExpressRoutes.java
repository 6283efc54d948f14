// Part of the local stand-in for the app's backend (see README): parcels in boxes, parcel messages, tracking queries, couriers, query history.
package localserver;

final class ExpressRoutes {

    private ExpressRoutes() {
    }

    static void register() {
    }
}
