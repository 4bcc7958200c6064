/*
 * Part of the stand-in platform server (see PlatformStubServer): the SignalR hub the app's live
 * updates come from, on its own loopback port. It answers negotiate (the caller's access token in
 * Authorization), accepts the WebSocket with the JSON hub protocol handshake, and pushes
 * ThingChange invocations (a Base64 ThingChange protobuf) to the users who can see a thing.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class HubServer {
    private static final String RS = "\u001e";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Tokens tokens;
    private final ServerSocket socket;
    private final Map<String, String> connections = new ConcurrentHashMap<>();
    private final Map<String, List<OutputStream>> open = new ConcurrentHashMap<>();
    private int eventNumber;

    HubServer(Tokens tokens, int port) throws IOException {
        this.tokens = tokens;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "hub-accept");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/hub";
    }

    void stop() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "hub-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String path = request.length > 1 ? request[1] : "";
            if ("POST".equals(request[0]) && path.contains("/negotiate")) {
                in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                negotiate(out, headers.get("authorization"));
            } else if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                String id = path.replaceFirst(".*[?&]id=", "").replaceFirst("&.*", "");
                String user = connections.get(id);
                if (user == null) {
                    http(out, "404 Not Found", "");
                    return;
                }
                websocket(in, out, headers.get("sec-websocket-key"), user);
            } else {
                http(out, "404 Not Found", "");
            }
        } catch (IOException | RuntimeException gone) {
            // the client went away
        }
    }

    private void negotiate(OutputStream out, String token) throws IOException {
        String user = tokens.userOf(token, "access");
        if (user == null) {
            http(out, "401 Unauthorized", "");
            return;
        }
        String id = PlatformStubServer.newId();
        connections.put(id, user);
        JsonObject o = new JsonObject();
        o.addProperty("negotiateVersion", 1);
        o.addProperty("connectionId", id);
        o.addProperty("connectionToken", id);
        JsonObject ws = new JsonObject();
        ws.addProperty("transport", "WebSockets");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        ws.add("transferFormats", formats);
        JsonArray transports = new JsonArray();
        transports.add(ws);
        o.add("availableTransports", transports);
        http(out, "200 OK", o.toString());
    }

    private static void http(OutputStream out, String status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(b);
        out.flush();
    }

    private void websocket(InputStream in, OutputStream out, String key, String user) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        DataInputStream data = new DataInputStream(in);
        boolean joined = false;
        try {
            while (true) {
                int first = data.readUnsignedByte();
                int second = data.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = first & 0x0f;
                if (opcode == 8) break;
                if (opcode != 1) continue;
                for (String message : new String(payload, StandardCharsets.UTF_8).split(RS)) {
                    if (message.isBlank()) continue;
                    if (!joined && message.contains("\"protocol\"")) {
                        // joined as the handshake is answered (no invocation goes first): a change made once the client is connected reaches it
                        synchronized (out) {
                            open.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>()).add(out);
                            frame(out, "{}" + RS);
                        }
                        joined = true;
                    } else if (message.contains("\"type\":7")) {
                        return;
                    }
                }
            }
        } finally {
            List<OutputStream> mine = open.get(user);
            if (mine != null) mine.remove(out);
        }
    }

    private static void frame(OutputStream out, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.write(0x81);
            if (b.length < 126) {
                out.write(b.length);
            } else {
                out.write(126);
                out.write(b.length >> 8);
                out.write(b.length & 0xff);
            }
            out.write(b);
            out.flush();
        }
    }

    /** Sends one invocation of [target] with a Base64 payload to every open connection of [users]. */
    void send(Iterable<String> users, String target, byte[] payload) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("target", target);
        JsonArray args = new JsonArray();
        args.add(Base64.getEncoder().encodeToString(payload));
        o.add("arguments", args);
        for (String user : users) {
            for (OutputStream out : open.getOrDefault(user, List.of())) {
                try {
                    frame(out, o + RS);
                } catch (IOException gone) {
                    open.get(user).remove(out);
                }
            }
        }
    }

    /** A ThingChange protobuf: thing, its groups, event number, time, position and battery. */
    synchronized byte[] thingChange(String thingId, List<String> groupIds, JsonObject loc) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, thingId);
            for (String g : groupIds) out.writeString(2, g);
            out.writeInt32(3, ++eventNumber);
            out.writeInt64(4, loc.get("millis").getAsLong());
            out.writeByteArray(5, wrapped(1, loc.get("latitude").getAsDouble()));
            out.writeByteArray(6, wrapped(1, loc.get("longitude").getAsDouble()));
            if (loc.has("batteryLevel")) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                CodedOutputStream w = CodedOutputStream.newInstance(b);
                w.writeInt32(1, loc.get("batteryLevel").getAsInt());
                w.flush();
                out.writeByteArray(7, b.toByteArray());
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A GroupChangeSignalrEvent protobuf: the group, what happened (ActionTaken number) and the group's details. */
    static byte[] groupChange(String groupId, int action, String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ByteArrayOutputStream details = new ByteArrayOutputStream();
            CodedOutputStream d = CodedOutputStream.newInstance(details);
            d.writeString(1, groupId);
            d.writeString(2, name);
            d.flush();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, groupId);
            out.writeEnum(2, action);
            out.writeByteArray(3, details.toByteArray());
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] wrapped(int field, double value) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        CodedOutputStream w = CodedOutputStream.newInstance(b);
        w.writeDouble(field, value);
        w.flush();
        return b.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }
}
