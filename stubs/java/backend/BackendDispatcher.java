/*
 * Stand-in for the exchange's back end: the dispatcher. It reads each request (query, JSON body
 * or multipart form, the Userid header), finds the handler registered for its path and wraps
 * what the handler returns, or the Fail it throws, in the envelope that path's beans read.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class BackendDispatcher extends Dispatcher {

    /** How a path's reply is wrapped. */
    enum Envelope {
        /** {"resMsg":{"code":"1",...},"datas":...}: HttpResult and the beans shaped like it. */
        RES,
        /** {"code":"0","msg":...,"data":...}: the futures host. */
        CCFOX,
        /** {"repCode":"0000","repMsg":...,"repData":...}: the slider puzzle. */
        CAPTCHA,
        /** {"error_code":"0","reason":...,"result":...}: the identity check service. */
        JUHE,
        /** The handler's text as an HTML page: the futures host's web pages, the partner login page. */
        HTML,
        /** The handler's text as a plain text file: the remote app config. */
        TEXT
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    final BackendState state;
    final MarketSocket socket;
    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded files by id, served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Gson gson = new Gson();
    /** The remote app config, and the partner sign-in with its linked accounts. */
    final ConfigRoutes config = new ConfigRoutes(this);
    final PartnerRoutes partners;
    /** Ids of the users whose next password login comes from a new place (BackendServer.newPlace). */
    final Set<String> newPlace = new HashSet<>();

    BackendDispatcher(BackendState state, MarketSocket socket) {
        this.state = state;
        this.socket = socket;
        partners = new PartnerRoutes(this);
        new AccountRoutes(this).register();
        new AssetRoutes(this).register();
        new MarketRoutes(this).register();
        new OtcRoutes(this).register();
        config.register();
        partners.register();
    }

    void route(String path, Handler handler) {
        routes.put(path, new Route(Envelope.RES, handler));
    }

    void route(String path, Envelope envelope, Handler handler) {
        routes.put(path, new Route(envelope, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/websocket")) {
            return new MockResponse().withWebSocketUpgrade(socket.newListener());
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(file));
        }
        Route route = routes.get(path);
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("No such endpoint: " + path);
        }
        Object reply;
        synchronized (state) {
            try {
                Object result = route.handler.handle(new Call(request));
                if (route.envelope == Envelope.HTML || route.envelope == Envelope.TEXT) {
                    return new MockResponse().setHeader("Content-Type", (route.envelope == Envelope.HTML ? "text/html" : "text/plain")
                            + ";charset=UTF-8").setBody(String.valueOf(result));
                }
                reply = wrap(route.envelope, null, null, result);
            } catch (Fail f) {
                reply = wrap(route.envelope, f.code, f.getMessage(), f.datas);
            } catch (Exception e) {
                e.printStackTrace();
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(reply));
    }

    /** The envelope with a success code when code is null. */
    private static Map<String, Object> wrap(Envelope envelope, String code, String message, Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        switch (envelope) {
            case CCFOX:
                m.put("code", code == null ? "0" : code);
                m.put("msg", message == null ? "success" : message);
                m.put("data", datas);
                break;
            case CAPTCHA:
                m.put("repCode", code == null ? "0000" : code);
                m.put("repMsg", message == null ? "success" : message);
                m.put("repData", datas);
                break;
            case JUHE:
                m.put("error_code", code == null ? "0" : code);
                m.put("reason", message == null ? "success" : message);
                m.put("result", datas);
                break;
            default:
                m.put("resMsg", BackendState.map("code", code == null ? "1" : code,
                        "message", message == null ? "success" : message, "method", null));
                m.put("datas", datas);
                break;
        }
        return m;
    }

    /** The signed-in user named by the Userid header; refused with 999 when not logged in. */
    BackendState.User session(Call call) {
        String userId = call.header("Userid");
        BackendState.User u = userId == null ? null : state.users.get(userId);
        if (u == null || u.token == null) {
            throw new Fail("999", "Your login has expired, please log in again");
        }
        return u;
    }

    /**
     * One request, with its parameters from the query string, the JSON body or the form
     * (multipart, or a web page's).
     */
    final class Call {
        final RecordedRequest request;
        final HttpUrl url;
        JsonObject json;
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        Call(RecordedRequest request) {
            this.request = request;
            this.url = request.getRequestUrl();
            String type = request.getHeader("Content-Type");
            byte[] body = request.getBody().readByteArray();
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl fields = HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8));
                for (String name : fields.queryParameterNames()) {
                    form.put(name, fields.queryParameter(name));
                }
            } else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
        }

        private void readMultipart(String body, String boundary) {
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name == null) {
                    continue;
                }
                if (fileName != null) {
                    String id = state.nextId() + "-" + fileName;
                    files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, id);
                } else {
                    try {
                        form.put(name, URLDecoder.decode(new String(content.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8), "UTF-8"));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        form.put(name, content);
                    }
                }
            }
        }

        private String attribute(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String header(String name) {
            return request.getHeader(name);
        }

        /** A parameter from the JSON body, the query string or the form, or null. */
        String str(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = url.queryParameter(name);
            return q != null ? q : form.get(name);
        }

        boolean has(String name) {
            String v = str(name);
            return v != null && !v.trim().isEmpty();
        }

        /** A parameter that must be there; refused as a missing field otherwise. */
        String need(String name) {
            if (!has(name)) {
                throw new Fail("1004", "Missing field: " + name);
            }
            return str(name).trim();
        }

        int integer(String name, int fallback) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                return fallback;
            }
            try {
                return new BigDecimal(v.trim()).intValue();
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        boolean bool(String name) {
            return "true".equalsIgnoreCase(str(name)) || "1".equals(str(name));
        }

        BigDecimal amount(String name) {
            BigDecimal v = BackendState.dec(need(name));
            if (v.signum() <= 0) {
                throw new Fail("1012", "The amount must be above zero");
            }
            return v;
        }

        /** Where an uploaded file of this request is served back. */
        String fileUrl(String part) {
            String id = fileNames.get(part);
            if (id == null) {
                throw new Fail("1004", "Missing file: " + part);
            }
            return origin() + "/files/" + id;
        }

        /** The scheme, host and port the request was sent to, such as http://127.0.0.1:41234. */
        String origin() {
            String host = header("Host");
            return url.scheme() + "://" + (host != null ? host : url.host() + ":" + url.port());
        }

        JsonElement element(String name) {
            return json == null ? null : json.get(name);
        }
    }
}
