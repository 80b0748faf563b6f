/*
 * Stand-in for the file-transfer protocol's dispatch and job servers, which can't be had here:
 * a small working TCP server on the loopback interface, on the port it is given (0: any free
 * one), with its job server on a second free port.
 *
 * The protocol as the client library (app.*) reads it, chosen once here:
 * - Frame, both ways: length(4) | type(2) | key(2) | content; numbers big-endian and unsigned,
 *   text UTF-8. length counts type, key and content. A reply carries the (type, key) of the
 *   request it answers; type numbers the client's requests.
 * - Keys: 1 first handshake, 2 data request, 3 upload, 4 second handshake.
 * - Every reply starts with a status(2): 0 is success (the client adds 30000). An error reply is
 *   status | 0.
 * - First handshake (to the dispatch server): the request is the application key. The reply is
 *   status | 0 | AES key(16) | AES(DES(envelope)), both ciphers ECB with PKCS5 padding. The DES
 *   key is the client's address as this server sees it (4 bytes for IPv4, 16 for IPv6), filled
 *   up to 8 bytes from the application key. The envelope is flag 1 | length(4) | body | CRC32(4)
 *   of the body, and the body the JSON {"host", "port", "token"} of the job server.
 * - Second handshake (to the job server): the request is the token; the reply is the status.
 * - Data request: kind(2) | JSON; reply status | kind(2) | JSON. Kinds: 0 configuration
 *   {"dns", "fileLimit", "scaleModels"}; 1 thumbnail of {"fileName"}: {"state" 1|0, "url",
 *   "fileName"}; 2 report {"pings": [...]}: {"r" 1 when it holds pings, else 0}; 3 {"ip" as
 *   seen, "time" in seconds}; 4 slicing of {"fileName"}: {"state" 1, "progress" 50} then
 *   {"state" 3, "progress" 100}, or {"state" 4} for a file it doesn't hold; 5 play address of
 *   {"fileName"}: {"state" 0, "url"}, or {"state" 2}; 6 play statistics: {}.
 * - Upload: the first request of a type is the file handshake {"name", "size", "chunkSize",
 *   "chunks"}; its reply is status | 0 | {"sign", "index", "url"} with sign 1 new, 2 resume
 *   from index (chunks it already holds), 4 done (it holds the whole file at url). Later
 *   requests of that type are chunks: index(2, or 4 past 65535 chunks) | bytes. Once all are in,
 *   the reply is status | 1 | sign 4 | index | {"un": relative url}.
 */
package btpserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileTransferServer implements Closeable {
    public static final int KEY_HANDSHAKE = 1;
    public static final int KEY_DATA = 2;
    public static final int KEY_UPLOAD = 3;
    public static final int KEY_SECOND_HANDSHAKE = 4;
    public static final String DNS = "http://files.test";

    private final File storage;
    private final ServerSocket dispatch;
    private final ServerSocket job;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, Upload> held = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public FileTransferServer(File storage, int port) throws IOException {
        this.storage = storage;
        storage.mkdirs();
        dispatch = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        job = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        accept(dispatch);
        accept(job);
    }

    public int getPort() {
        return dispatch.getLocalPort();
    }

    /** Answers every later request with this key with the given wire status (0: normally). */
    public void setStatus(int key, int wireStatus) {
        statuses.put(key, wireStatus);
    }

    /** Stops the job server: the dispatch server still names it. */
    public void stopJobServer() throws IOException {
        job.close();
    }

    public File storedFile(String name) {
        return new File(storage, name);
    }

    /** Holds the first chunks of a file, as an upload that broke off left them. */
    public void holdPart(String name, byte[] data, int chunkSize, int chunks, int heldChunks) {
        Upload upload = new Upload(name, data.length, chunkSize, chunks);
        System.arraycopy(data, 0, upload.data, 0, Math.min(data.length, heldChunks * chunkSize));
        for (int i = 0; i < heldChunks; i++) {
            upload.received[i] = true;
        }
        held.put(name, upload);
    }

    @Override
    public void close() throws IOException {
        dispatch.close();
        job.close();
    }

    private void accept(final ServerSocket server) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread connection = new Thread(() -> serve(client), "btp-server-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "btp-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) {
        Map<Integer, Upload> uploads = new HashMap<>();
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                ByteBuffer request = ByteBuffer.wrap(frame);
                int type = request.getShort() & 0xFFFF;
                int key = request.getShort();
                byte[] body = Arrays.copyOfRange(frame, 4, frame.length);
                int status = statuses.getOrDefault(key, 0);
                if (status != 0) {
                    reply(out, type, key, ByteBuffer.allocate(3).putShort((short) status).array());
                } else if (key == KEY_HANDSHAKE) {
                    reply(out, type, key, firstHandshake(socket.getInetAddress(), body));
                } else if (key == KEY_SECOND_HANDSHAKE) {
                    boolean known = tokens.contains(new String(body, StandardCharsets.UTF_8));
                    reply(out, type, key, new byte[]{0, (byte) (known ? 0 : 2)});
                } else if (key == KEY_DATA) {
                    short kind = ByteBuffer.wrap(body).getShort();
                    JSONObject ask = new JSONObject(new String(body, 2, body.length - 2, StandardCharsets.UTF_8));
                    for (JSONObject answer : data(kind, ask, socket.getInetAddress())) {
                        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
                        reply(out, type, key, ByteBuffer.allocate(4 + json.length).putShort((short) 0).putShort(kind).put(json).array());
                    }
                } else if (key == KEY_UPLOAD) {
                    byte[] answer = upload(uploads, type, body);
                    if (answer != null) {
                        reply(out, type, key, answer);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // the client went away, or sent what this server can't read
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void reply(OutputStream out, int type, int key, byte[] content) throws IOException {
        out.write(ByteBuffer.allocate(8 + content.length).putInt(4 + content.length)
                .putShort((short) type).putShort((short) key).put(content).array());
        out.flush();
    }

    private byte[] firstHandshake(InetAddress client, byte[] clientKey) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        byte[] body = new JSONObject().put("host", job.getInetAddress().getHostAddress())
                .put("port", job.getLocalPort()).put("token", token).toString().getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(body);
        byte[] envelope = ByteBuffer.allocate(9 + body.length).put((byte) 1).putInt(body.length).put(body)
                .putInt((int) crc.getValue()).array();
        byte[] address = client.getAddress();
        byte[] key = Arrays.copyOf(address, 8);
        for (int i = address.length; i < 8; i++) {
            key[i] = clientKey[i - address.length];
        }
        byte[] aesKey = new byte[16];
        random.nextBytes(aesKey);
        byte[] cipherText = encrypt("AES", aesKey, encrypt("DES", key, envelope));
        return ByteBuffer.allocate(19 + cipherText.length).putShort((short) 0).put((byte) 0).put(aesKey).put(cipherText).array();
    }

    private static byte[] encrypt(String algorithm, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
        return cipher.doFinal(data);
    }

    private JSONObject[] data(short kind, JSONObject ask, InetAddress client) throws JSONException {
        String name = ask.optString("fileName");
        boolean holds = !name.isEmpty() && storedFile(name).isFile();
        switch (kind) {
            case 0:
                return new JSONObject[]{new JSONObject().put("dns", DNS).put("fileLimit", 10485760)
                        .put("scaleModels", new JSONArray().put("100x100"))};
            case 1:
                return new JSONObject[]{holds ? new JSONObject().put("state", 1).put("url", "/thumb/" + name)
                        .put("fileName", name) : new JSONObject().put("state", 0)};
            case 2:
                JSONArray pings = ask.optJSONArray("pings");
                return new JSONObject[]{new JSONObject().put("r", pings != null && pings.length() > 0 ? 1 : 0)};
            case 3:
                return new JSONObject[]{new JSONObject().put("ip", client.getHostAddress())
                        .put("time", System.currentTimeMillis() / 1000)};
            case 4:
                return holds ? new JSONObject[]{new JSONObject().put("state", 1).put("progress", 50),
                        new JSONObject().put("state", 3).put("progress", 100)}
                        : new JSONObject[]{new JSONObject().put("state", 4)};
            case 5:
                return new JSONObject[]{holds ? new JSONObject().put("state", 0).put("url", DNS + "/play/" + name)
                        : new JSONObject().put("state", 2)};
            default:
                return new JSONObject[]{new JSONObject()};
        }
    }

    /** The reply to one upload request, or null while chunks are missing. */
    private byte[] upload(Map<Integer, Upload> uploads, int type, byte[] body) throws IOException, JSONException {
        Upload upload = uploads.get(type);
        if (upload == null) {
            JSONObject ask = new JSONObject(new String(body, StandardCharsets.UTF_8));
            String name = ask.getString("name");
            File stored = storedFile(name);
            JSONObject answer;
            if (stored.isFile() && stored.length() == ask.getLong("size")) {
                answer = new JSONObject().put("sign", 4).put("url", "/files/" + name);
            } else {
                upload = held.remove(name);
                if (upload == null) {
                    upload = new Upload(name, ask.getLong("size"), ask.getInt("chunkSize"), ask.getInt("chunks"));
                }
                uploads.put(type, upload);
                int next = upload.nextMissing();
                answer = next == 0 ? new JSONObject().put("sign", 1).put("index", 0)
                        : new JSONObject().put("sign", 2).put("index", next);
            }
            byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
            return ByteBuffer.allocate(3 + json.length).putShort((short) 0).put((byte) 0).put(json).array();
        }
        ByteBuffer chunk = ByteBuffer.wrap(body);
        int indexBytes = upload.received.length > 0xFFFF ? 4 : 2;
        int index = indexBytes == 2 ? chunk.getShort() & 0xFFFF : chunk.getInt();
        chunk.get(upload.data, index * upload.chunkSize, chunk.remaining());
        upload.received[index] = true;
        if (upload.nextMissing() >= 0) {
            return null;
        }
        uploads.remove(type);
        Files.write(storedFile(upload.name).toPath(), upload.data);
        byte[] json = new JSONObject().put("un", "/files/" + upload.name).toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer done = ByteBuffer.allocate(4 + indexBytes + json.length).putShort((short) 0).put((byte) 1).put((byte) 4);
        if (indexBytes == 2) {
            done.putShort((short) index);
        } else {
            done.putInt(index);
        }
        return done.put(json).array();
    }

    private static final class Upload {
        final String name;
        final byte[] data;
        final int chunkSize;
        final boolean[] received;

        Upload(String name, long size, int chunkSize, int chunks) {
            this.name = name;
            this.data = new byte[(int) size];
            this.chunkSize = chunkSize;
            this.received = new boolean[chunks];
        }

        int nextMissing() {
            for (int i = 0; i < received.length; i++) {
                if (!received[i]) {
                    return i;
                }
            }
            return -1;
        }
    }
}
