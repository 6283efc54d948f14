// Part of the local stand-in for the app's backend (see README): the wap pages that the app's WebViews load.
package localserver;

final class Pages {

    private Pages() {
    }

    static void register() {
    }
}
