package server;

/**
 * Routes of the API server replacement for memory coding tables, practice results and memory videos (issue 10).
 */
final class MemoryApi {

    private MemoryApi() {
    }

    static void register(ApiServer s) {
    }
}
