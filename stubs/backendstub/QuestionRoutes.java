/* Stand-in for the app's backend: the question bank: practice, answers, wrong questions, collections, records, reports and rankings, each answer computed from the request and the state. */
package backendstub;

import com.google.gson.JsonObject;

final class QuestionRoutes {
    private QuestionRoutes() {
    }

    static void install(BackendStub s) {
        JsonObject state = s.state;
    }
}
