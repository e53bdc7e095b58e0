package server;

/**
 * Routes of the API server replacement for analytics records (issue 16).
 */
final class AnalyticsApi {

    private AnalyticsApi() {
    }

    static void register(ApiServer s) {
    }
}
