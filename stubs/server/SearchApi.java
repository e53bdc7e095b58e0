package server;

/**
 * Routes of the API server replacement for global search (issue 13).
 */
final class SearchApi {

    private SearchApi() {
    }

    static void register(ApiServer s) {
    }
}
