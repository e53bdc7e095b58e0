package server;

/**
 * Routes of the API server replacement for orders and payments (issue 12).
 */
final class PayApi {

    private PayApi() {
    }

    static void register(ApiServer s) {
    }
}
