/*
 * Stand-in for the app's server (/download/mgweb/index?app=mg&act=ACT), which cannot be reached
 * here. Written from LoginActivity, RegisterActivity, ForgetActivity and FriendActivity: it keeps
 * users and feedback reports in memory and answers the six acts they use. It listens on
 * 127.0.0.1; the system property moneygo.server (see ServerSetting) points the screens at it.
 * Run alone: java -cp target/classes:<android-all jar, for org.json> mgweb.MgwebServer PORT
 */
package mgweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MgwebServer {

    private final HttpServer mServer;
    private final Map<String, JSONObject> mUsers = new HashMap<String, JSONObject>();
    private final List<JSONObject> mBugs = new ArrayList<JSONObject>();

    public static void main(String[] args) throws IOException {
        System.out.println("mgweb stand-in at " + new MgwebServer(Integer.parseInt(args[0])).url());
    }

    /** Starts listening on 127.0.0.1 at the port; 0 picks a free one. */
    public MgwebServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/download/mgweb/index", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String reply;
                try {
                    reply = answer(param(ex.getRequestURI().getQuery(), "act"),
                            body.isEmpty() ? new JSONObject() : new JSONObject(body));
                } catch (JSONException e) {
                    reply = null;
                }
                byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(reply == null ? 400 : 200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        });
        mServer.start();
    }

    /** The address to give moneygo.server. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static String param(String query, String key) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    // null for an unknown act; a request missing a field throws JSONException, answered with 400
    private synchronized String answer(String act, JSONObject in) throws JSONException {
        JSONObject user;
        switch (act) {
        case "register":
            if (mUsers.containsKey(in.getString("name"))) {
                return result(false).toString();
            }
            user = new JSONObject();
            for (String key : new String[] {"name", "passwd", "realname", "phonenum"}) {
                user.put(key, in.getString(key));
            }
            mUsers.put(user.getString("name"), user);
            return result(true).toString();
        case "login":
            user = mUsers.get(in.getString("name"));
            return result(user != null && user.getString("passwd").equals(in.getString("passwd"))).toString();
        case "getpasswd":
            user = mUsers.get(in.getString("name"));
            return user == null ? result(false).toString()
                    : result(true).put("passwd", user.getString("passwd")).toString();
        case "addbug":
            mBugs.add(new JSONObject().put("name", in.getString("name")).put("time", in.getLong("time"))
                    .put("content", in.getString("content")).put("state", 0).put("answer", ""));
            return result(true).toString();
        case "getbuglist":
            return bugs(null);
        case "getmybuglist":
            return bugs(in.getString("username"));
        default:
            return null;
        }
    }

    private static JSONObject result(boolean ok) throws JSONException {
        return new JSONObject().put("result", String.valueOf(ok));
    }

    // Reports of the named user, or all when name is null
    private String bugs(String name) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject bug : mBugs) {
            if (name == null || name.equals(bug.getString("name"))) {
                list.put(new JSONObject().put("time", bug.getLong("time")).put("content", bug.getString("content"))
                        .put("state", bug.getInt("state")).put("answer", bug.getString("answer")));
            }
        }
        return list.toString();
    }
}
