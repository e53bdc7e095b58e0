package server;

/**
 * Routes of the API server replacement for the home page, subjects, messages and push (issue 5).
 */
final class MainApi {

    private MainApi() {
    }

    static void register(ApiServer s) {
    }
}
