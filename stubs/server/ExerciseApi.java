package server;

/**
 * Routes of the API server replacement for practices, papers, questions, answers and submissions (issues 7-9).
 */
final class ExerciseApi {

    private ExerciseApi() {
    }

    static void register(ApiServer s) {
    }
}
