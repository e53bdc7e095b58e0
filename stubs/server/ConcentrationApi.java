package server;

/**
 * Routes of the API server replacement for Schulte table results and rankings (issue 11).
 */
final class ConcentrationApi {

    private ConcentrationApi() {
    }

    static void register(ApiServer s) {
    }
}
