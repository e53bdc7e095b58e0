package server;

/**
 * Routes of the API server replacement for textbooks, units, words and favourites (issue 6).
 */
final class CourseApi {

    private CourseApi() {
    }

    static void register(ApiServer s) {
    }
}
