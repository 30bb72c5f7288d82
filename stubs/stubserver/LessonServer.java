// Stand-in for the course server that the course component calls (service
// com.nd.sdp.component.elearning-businesscourse, setting "host"): the resources of course "1" (a PDF,
// a picture set, an HTML5 package, a video and an audio stream) and their files, and the study
// sessions and progress reports of videos, documents, links and live classes, kept in memory.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class LessonServer extends StubServer {

    /** A kind of resource in the paths to the name of its id parameter. */
    private static final Map<String, String> KINDS = new HashMap<>();

    static {
        KINDS.put("videos", "video_id");
        KINDS.put("documents", "document_id");
        KINDS.put("urls", "url_id");
        KINDS.put("lives", "live_id");
    }

    private final Map<String, JSONArray> mCourses = new HashMap<>();
    /** "/docs/{resource}/{name}" to the file. */
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Set<String> mVSessions = new HashSet<>();
    /** Study session id to the session: kind, resource id, context id. */
    private final Map<String, JSONObject> mSessions = new HashMap<>();
    /** kind/resource/context to the progress reached: percent and position. */
    private final Map<String, JSONObject> mProgress = new LinkedHashMap<>();

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        mCourses.clear();
        mFiles.clear();
        mVSessions.clear();
        mSessions.clear();
        mProgress.clear();
        try {
            seed();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        route("GET", "/v1/courses/{course_id}/resources", this::resources);
        route("GET", "/docs/{resource_id}/{name}", request -> {
            byte[] file = mFiles.get(request.path);
            return file == null ? error(404, "LESSON/FILE_NOT_FOUND", request.path) : file;
        });
        route("GET", "/v1/session/validations", request -> {
            String vSession = UUID.randomUUID().toString();
            mVSessions.add(vSession);
            return new JSONObject().put("v_session", vSession);
        });
        route("POST", "/v1/session/{kind}", this::createSession);
        route("POST", "/v1/sessions/{session_id}/{kind}", this::upload);
    }

    private void seed() throws Exception {
        mCourses.put("1", new JSONArray()
                .put(document("r1", "课程讲义", 0, "pdf", "handout.pdf"))
                .put(document("r2", "课程图集", 2, "imagegroup", "1.jpg", "2.jpg", "3.jpg"))
                .put(document("r3", "互动课件", 1, "html5", "package.zip"))
                .put(new JSONObject().put("id", "r4").put("title", "第一讲 视频").put("type", "video")
                        .put("url", "/media/lecture1.mp4").put("duration", 600))
                .put(new JSONObject().put("id", "r5").put("title", "第一讲 音频").put("type", "video")
                        .put("url", "/media/lecture1.mp3").put("duration", 300)));
        mFiles.put("/docs/r1/handout.pdf", ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII));
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(colors[i]);
            graphics.fillRect(0, 0, 16, 16);
            graphics.dispose();
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpg);
            mFiles.put("/docs/r2/" + (i + 1) + ".jpg", jpg.toByteArray());
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body><h1>互动课件</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        mFiles.put("/docs/r3/package.zip", zip.toByteArray());
    }

    private static JSONObject document(String id, String title, int type, String fileType, String... names) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("type", "document")
                .put("document", new JSONObject().put("title", title).put("document_type", type)
                        .put("file_items", new JSONArray().put(new JSONObject().put("type", fileType)
                                .put("file_path", "docs/" + id).put("file_names", new JSONArray(names)))));
    }

    /** The course's resources; their documents' hosts and stream urls are on this server. */
    private Object resources(Request request) throws Exception {
        JSONArray resources = mCourses.get(request.params.get("course_id"));
        if (resources == null) {
            return error(404, "LESSON/COURSE_NOT_FOUND", "课程不存在");
        }
        String host = "http://" + request.headers.get("host");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = new JSONObject(resources.getJSONObject(i).toString());
            if (resource.has("document")) {
                resource.getJSONObject("document").put("hosts", new JSONArray().put(host));
            } else {
                resource.put("url", host + resource.getString("url"));
            }
            answer.put(resource);
        }
        return answer;
    }

    private Object createSession(Request request) throws Exception {
        String kind = request.params.get("kind");
        String idName = KINDS.get(kind);
        if (idName == null || request.query.get(idName) == null || request.query.get("context_id") == null) {
            return error(400, "LESSON/INVALID_ARGUMENT", "缺少资源或上下文");
        }
        JSONObject session = new JSONObject().put("session_id", UUID.randomUUID().toString()).put("kind", kind)
                .put(idName, request.query.get(idName)).put("context_id", request.query.get("context_id"));
        mSessions.put(session.getString("session_id"), session);
        return answer(session, progress(session));
    }

    /** Takes the reports of a session: the furthest position, and its percent of the total. */
    private Object upload(Request request) throws Exception {
        JSONObject session = mSessions.get(request.params.get("session_id"));
        if (session == null || !session.getString("kind").equals(request.params.get("kind"))) {
            return error(404, "LESSON/SESSION_NOT_FOUND", "学习会话不存在");
        }
        if (!mVSessions.contains(request.query.get("v_session"))) {
            return error(403, "LESSON/INVALID_V_SESSION", "未通过校验");
        }
        String mac = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256")
                .digest(request.body.getBytes(StandardCharsets.UTF_8))));
        if (!mac.equals(request.query.get("mac_body"))) {
            return error(400, "LESSON/INVALID_MAC", "上报内容校验失败");
        }
        JSONObject progress = progress(session);
        JSONArray reports = (JSONArray) request.json();
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.getJSONObject(i);
            int position = report.optInt("position");
            int total = report.optInt("total");
            int percent = "urls".equals(session.getString("kind")) ? 100
                    : total > 0 ? Math.min(100, position * 100 / total) : 0;
            progress.put("position", Math.max(progress.getInt("position"), position))
                    .put("progress", Math.max(progress.getInt("progress"), percent));
        }
        return answer(session, progress);
    }

    private JSONObject progress(JSONObject session) throws Exception {
        String kind = session.getString("kind");
        String key = kind + "/" + session.getString(KINDS.get(kind)) + "/" + session.getString("context_id");
        JSONObject progress = mProgress.get(key);
        if (progress == null) {
            progress = new JSONObject().put("progress", 0).put("position", 0);
            mProgress.put(key, progress);
        }
        return progress;
    }

    private static JSONObject answer(JSONObject session, JSONObject progress) throws Exception {
        JSONObject answer = new JSONObject(session.toString());
        answer.remove("kind");
        return answer.put("progress", progress.getInt("progress")).put("position", progress.getInt("position"));
    }
}
