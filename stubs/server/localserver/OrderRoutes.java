// Part of the local stand-in for the app's backend (see README): shop act/op calls for orders and pay.
package localserver;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
    }
}
