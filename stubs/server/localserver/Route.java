// Part of the local stand-in for the app's backend (see README): one handler of a path or act.
package localserver;

public interface Route {
    /** Returns a JSON-able object (answered as JSON), a String (HTML/text) or byte[] (a file). */
    Object handle(Request req) throws Exception;
}
