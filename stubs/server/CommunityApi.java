package server;

/**
 * Routes of the API server replacement for Q&A comments, likes, replies and testimonials (issue 14).
 */
final class CommunityApi {

    private CommunityApi() {
    }

    static void register(ApiServer s) {
    }
}
