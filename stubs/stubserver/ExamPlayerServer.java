// Stand-in for the exam server that the exam player calls (service
// com.nd.sdp.component.elearning-exam-player, setting "host"): an exam's paper, the user's attempts at
// it, and the marking of handed-in answers, kept in memory. It starts with exam "1", a three-question
// memory test, twelve marked attempts and attempt "13" still open.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExamPlayerServer extends StubServer {

    private static final long DAY = 24L * 3600 * 1000;

    /** Exam id to its paper: title and questions, each with its options and key. */
    private final Map<String, JSONObject> mPapers = new LinkedHashMap<>();
    /** Attempt id to the attempt, oldest first. */
    private final Map<String, JSONObject> mSessions = new LinkedHashMap<>();

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        mPapers.clear();
        mSessions.clear();
        try {
            seed();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        route("GET", "/v1/exams/{exam_id}/user_exam_sessions", this::listSessions);
        route("GET", "/v1/user_exam_sessions/{session_id}", request -> {
            JSONObject session = mSessions.get(request.params.get("session_id"));
            return session == null ? notFound() : session;
        });
        route("GET", "/v1/user_exam_sessions/{session_id}/paper", this::paper);
        route("POST", "/v1/user_exam_sessions/{session_id}/answers", this::submit);
    }

    private void seed() throws Exception {
        JSONArray questions = new JSONArray()
                .put(question("q1", "刚才看到的第一个词是？", "A", "苹果", "桌子", "河流"))
                .put(question("q2", "数字串 7 3 9 中间的数是？", "B", "7", "3", "9"))
                .put(question("q3", "红、黄、蓝中最后出现的颜色是？", "C", "红", "黄", "蓝"));
        mPapers.put("1", new JSONObject().put("title", "记忆力测评").put("questions", questions));
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            session(String.valueOf(i), 2, now - (13 - i) * DAY, 60 + (i * 7) % 41);
        }
        session("13", 0, 0, 0);
    }

    private static JSONObject question(String id, String content, String key, String... options) throws Exception {
        return new JSONObject().put("id", id).put("content", content).put("key", key)
                .put("options", new JSONArray(options));
    }

    private void session(String id, int status, long submitTime, double score) throws Exception {
        JSONObject session = new JSONObject().put("user_exam_session_id", id).put("exam_id", "1")
                .put("status", status).put("score", score);
        if (submitTime > 0) {
            session.put("submit_time", iso(submitTime));
        }
        mSessions.put(id, session);
    }

    /** The exam's handed-in attempts, newest first, a page of them (offset, limit) and the count. */
    private Object listSessions(Request request) throws Exception {
        List<JSONObject> submitted = new ArrayList<>();
        for (JSONObject session : mSessions.values()) {
            if (session.getString("exam_id").equals(request.params.get("exam_id")) && session.has("submit_time")) {
                submitted.add(0, session);
            }
        }
        int offset = Math.max(0, request.intQuery("offset", 0));
        int limit = Math.max(0, request.intQuery("limit", 10));
        List<JSONObject> page = submitted.subList(Math.min(offset, submitted.size()),
                Math.min(offset + limit, submitted.size()));
        return new JSONObject().put("count", submitted.size()).put("items", array(page));
    }

    /** The paper of an open attempt, without the keys. */
    private Object paper(Request request) throws Exception {
        JSONObject session = mSessions.get(request.params.get("session_id"));
        if (session == null) {
            return notFound();
        }
        if (session.getInt("status") != 0) {
            return error(409, "EXAM/SESSION_SUBMITTED", "该次测评已交卷");
        }
        JSONObject paper = mPapers.get(session.getString("exam_id"));
        JSONArray questions = new JSONArray();
        JSONArray all = paper.getJSONArray("questions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject question = new JSONObject(all.getJSONObject(i).toString());
            question.remove("key");
            questions.put(question);
        }
        return new JSONObject().put("user_exam_session_id", session.getString("user_exam_session_id"))
                .put("title", paper.getString("title")).put("questions", questions);
    }

    /** Marks the answers (question id to option) of an open attempt and closes it. */
    private Object submit(Request request) throws Exception {
        JSONObject session = mSessions.get(request.params.get("session_id"));
        if (session == null) {
            return notFound();
        }
        if (session.getInt("status") != 0) {
            return error(409, "EXAM/SESSION_SUBMITTED", "该次测评已交卷");
        }
        JSONObject answers = (JSONObject) request.json();
        JSONArray questions = mPapers.get(session.getString("exam_id")).getJSONArray("questions");
        int correct = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            if (question.getString("key").equals(answers.optString(question.getString("id")))) {
                correct++;
            }
        }
        double score = Math.round(correct * 1000.0 / questions.length()) / 10.0;
        session.put("status", 2).put("score", score).put("submit_time", iso(System.currentTimeMillis()));
        // the newest attempt goes last
        mSessions.remove(session.getString("user_exam_session_id"));
        mSessions.put(session.getString("user_exam_session_id"), session);
        return new JSONObject().put("user_exam_session_id", session.getString("user_exam_session_id"))
                .put("score", score).put("correct_count", correct).put("question_count", questions.length());
    }

    private static Answer notFound() throws Exception {
        return error(404, "EXAM/SESSION_NOT_FOUND", "测评记录不存在");
    }

    private static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(time));
    }
}
