// Stand-in for the app's content server (http://demoapps.example/...), which is not reachable here.
// Run from the project root:  java stubs/server/ContentServer.java PORT [DATA_DIR]   (PORT 0 = any free port;
// prints one line with the address on stdout, logs each request on stderr; stop it with Ctrl-C)
// then point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// In-process (tests): ContentServer s = ContentServer.start(0); ... s.port() ... s.stop();
// JDK only. Everything is answered from the small sample data in stubs/server/data (tab-separated files).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ContentServer {
    /** Key and cipher of AudioPlayer.decrypt. */
    static final String AUDIO_KEY = "PLACEHOLDER_KEY!";
    static final String AYAH_TABLE = "quranengtrans";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final List<String[]> qaris;          // name, link, key
    private final Map<Integer, String[]> surahs; // id -> id, ayah_count, name_eng, name_arabic, name_trans, audio_link
    private final Map<Integer, List<String[]>> ayahs; // id -> rows: sid, ayah_no, font_file, arabic, translit, transl
    private final List<String[]> updates;        // id, type, surah_id, qari_link
    private final List<String[]> notifications;  // date, title, content (sorted newest first)
    private final byte[] audioFile;              // the encrypted sample clip, the same for every audio entry
    private volatile boolean verbose;

    public static ContentServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "data"));
    }

    public static ContentServer start(int port, Path dataDir) throws IOException {
        return new ContentServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ContentServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        s.verbose = true;
        System.out.println("ContentServer (demoapps.example stand-in) listening on http://127.0.0.1:" + s.port()
                + "/ (data " + s.dataDir.toAbsolutePath() + ")");
    }

    private ContentServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        qaris = read("qaris.tsv", 3);
        surahs = new LinkedHashMap<>();
        for (String[] r : read("surahs.tsv", 6)) surahs.put(Integer.parseInt(r[0]), r);
        ayahs = new HashMap<>();
        for (String[] r : read("ayahs.tsv", 6)) {
            ayahs.computeIfAbsent(Integer.parseInt(r[0]), k -> new ArrayList<>()).add(r);
        }
        for (String[] s : surahs.values()) { // rows must follow the count rule: 1 and 9 -> 1..n, others 0..n
            int id = Integer.parseInt(s[0]), first = firstRow(id), n = Integer.parseInt(s[1]);
            List<String[]> rows = ayahs.getOrDefault(id, new ArrayList<>());
            for (int i = 0; i < rows.size(); i++) {
                if (Integer.parseInt(rows.get(i)[1]) != first + i) throw new IOException("ayahs.tsv: surah " + id + " row " + i);
            }
            if (rows.size() != n - first + 1) throw new IOException("ayahs.tsv: surah " + id + " needs " + (n - first + 1) + " rows");
        }
        updates = read("updates.tsv", 4);
        for (String[] u : updates) {
            if (!surahs.containsKey(Integer.parseInt(u[2]))) throw new IOException("updates.tsv: unknown surah " + u[2]);
            if (u[1].equals("audio") && qari(u[3]) == null) throw new IOException("updates.tsv: unknown qari " + u[3]);
        }
        notifications = read("notifications.tsv", 3);
        notifications.sort((a, b) -> b[0].compareTo(a[0]));
        if (!Files.isRegularFile(dataDir.resolve("DejaVuSans.ttf"))) throw new IOException("missing " + dataDir.resolve("DejaVuSans.ttf"));
        audioFile = encrypt(sampleWav());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "content-server"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- routing (proxied requests carry absolute URIs; only the path counts) ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 500;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(in, StandardCharsets.UTF_8)));
            String[] zip = null;
            for (String prefix : new String[] {"/quran_audio/arabic/", "/quran_audio/translation/", "/quran_audio/fonts/"}) {
                if (path.startsWith(prefix)) zip = new String[] {prefix, path.substring(prefix.length())};
            }
            if (zip == null && !method.equals("GET") && !method.equals("POST") || zip != null && !method.equals("GET")) {
                code = 405;
                body = error("method " + method + " not allowed");
            } else if (zip != null) {
                code = 200;
                body = zip(zip[0], zip[1]);
                type = "application/zip";
            } else {
                code = 200;
                body = json(path, params);
            }
        } catch (NotFound e) {
            code = 404;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = error(e.toString());
        }
        if (verbose) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] json(String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        switch (path) {
            case "/admin/quran_eng/qari_list.php":
                for (String[] q : qaris) obj(sb, "qari_name", q[0], "qari_link", q[1], "qari_key", q[2]);
                break;
            case "/admin/quran_eng/surah_list.php":
                for (String[] s : surahs.values()) {
                    int id = Integer.parseInt(s[0]);
                    obj(sb, "surah_id", id, "ayah_count", Integer.parseInt(s[1]), "name_eng", s[2], "name_arabic", s[3],
                            "name_trans", s[4], "audio_link", s[5], "font_files", fontNames(id).size());
                }
                break;
            case "/admin/quran_eng/ayah_list.php": {
                String table = params.get("db_table");
                if (!AYAH_TABLE.equals(table)) throw new NotFound("unknown table: " + table);
                String[] s = surah(params.get("sid"));
                for (String[] a : ayahs.get(Integer.parseInt(s[0]))) {
                    String audio = audioName(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
                    obj(sb, "ayah_no", Integer.parseInt(a[1]), "arabic", a[3], "transliteration", a[4], "translation", a[5],
                            "arabic_audio", audio, "trans_audio", audio, "font_file", a[2]);
                }
                break;
            }
            case "/admin/quran_update/process.php":
                for (String[] u : updates) {
                    String[] s = surahs.get(Integer.parseInt(u[2]));
                    String[] q = u[1].equals("audio") ? qari(u[3]) : new String[] {"", "", ""};
                    obj(sb, "id", u[0], "update_type", u[1], "surah_id", u[2],
                            "total_ayah", String.valueOf(audioNames(Integer.parseInt(s[0]), true).size()),
                            "file_name", s[5], "qari_id", q[2], "qari_name", q[0], "qari_link", q[1]);
                }
                break;
            case "/admin/notifications/process.php":
                for (String[] n : notifications) obj(sb, "title", n[1], "content", n[2], "date", n[0]);
                break;
            default:
                throw new NotFound("unknown path: " + path);
        }
        return sb.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** prefix is one of the three /quran_audio/ folders; rest is "qari/NNN.zip" (Arabic) or "NNN.zip". */
    private byte[] zip(String prefix, String rest) throws IOException {
        String[] parts = rest.split("/", -1);
        boolean arabic = prefix.endsWith("/arabic/");
        if (parts.length != (arabic ? 2 : 1)) throw new NotFound("unknown path: " + prefix + rest);
        if (arabic && qari(parts[0]) == null) throw new NotFound("unknown qari: " + parts[0]);
        String link = parts[parts.length - 1];
        String[] surah = null;
        for (String[] s : surahs.values()) if (s[5].equals(link)) surah = s;
        if (surah == null) throw new NotFound("unknown surah file: " + link);
        int id = Integer.parseInt(surah[0]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            if (prefix.endsWith("/fonts/")) {
                byte[] font = Files.readAllBytes(dataDir.resolve("DejaVuSans.ttf"));
                // Every font entry gets the bytes of the one DejaVuSans.ttf, whatever name the
                // ayah rows give it, so each font file the app unpacks holds the same typeface.
                for (String name : fontNames(id)) entry(zos, name, font);
            } else {
                // Each entry, whether Arabic or translation and for any qari, carries the same
                // encrypted tone, so no recording here differs by reciter, surah or ayah.
                for (String name : audioNames(id, arabic)) entry(zos, name, audioFile);
            }
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zos, String name, byte[] data) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        zos.write(data);
        zos.closeEntry();
    }

    // ---- data and count rules (SPEC "Files and counts") ----

    private static int firstRow(int surahId) {
        return surahId == 1 || surahId == 9 ? 1 : 0;
    }

    private static String audioName(int surahId, int ayahNo) {
        return String.format("%03d%03d.mp3", surahId, ayahNo);
    }

    /** Arabic: surah 1 -> 001000..001007, surah 9 -> 009001..n, others SSS000..n. Translation: surah 1 from 001. */
    private List<String> audioNames(int surahId, boolean arabic) {
        int n = Integer.parseInt(surahs.get(surahId)[1]);
        int first = surahId == 9 || surahId == 1 && !arabic ? 1 : 0;
        List<String> names = new ArrayList<>();
        for (int a = first; a <= n; a++) names.add(audioName(surahId, a));
        return names;
    }

    private Set<String> fontNames(int surahId) {
        Set<String> names = new LinkedHashSet<>();
        for (String[] a : ayahs.get(surahId)) names.add(a[2]);
        return names;
    }

    private String[] surah(String sid) {
        try {
            String[] s = surahs.get(Integer.parseInt(sid == null ? "" : sid.trim()));
            if (s != null) return s;
        } catch (NumberFormatException ignored) {
        }
        throw new NotFound("unknown surah: " + sid);
    }

    private String[] qari(String link) {
        for (String[] q : qaris) if (q[1].equals(link)) return q;
        return null;
    }

    private List<String[]> read(String file, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] r = line.split("\t", -1);
            if (r.length != columns) throw new IOException(file + ": expected " + columns + " columns: " + line);
            rows.add(r);
        }
        return rows;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- JSON by hand ----

    /** Appends {"k":v,...} (with a leading comma after the first element); Integers stay numbers. */
    private static void obj(StringBuilder sb, Object... kv) {
        if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
        sb.append('{');
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            quote(sb, (String) kv[i]).append(':');
            if (kv[i + 1] instanceof Integer) sb.append(kv[i + 1]);
            else quote(sb, (String) kv[i + 1]);
        }
        sb.append('}');
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"');
    }

    private static byte[] error(String message) {
        StringBuilder sb = new StringBuilder("{\"error\":");
        return quote(sb, message).append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- the sample clip in the app's audio format ----

    /** 0.5 s, 8 kHz, mono, 8-bit PCM WAV of a 440 Hz tone. */
    static byte[] sampleWav() {
        int rate = 8000, samples = rate / 2;
        byte[] w = new byte[44 + samples];
        put(w, 0, "RIFF"); le(w, 4, 36 + samples, 4); put(w, 8, "WAVE");
        put(w, 12, "fmt "); le(w, 16, 16, 4); le(w, 20, 1, 2); le(w, 22, 1, 2);
        le(w, 24, rate, 4); le(w, 28, rate, 4); le(w, 32, 1, 2); le(w, 34, 8, 2);
        put(w, 36, "data"); le(w, 40, samples, 4);
        for (int i = 0; i < samples; i++) w[44 + i] = (byte) (128 + (int) Math.round(60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return w;
    }

    private static void put(byte[] b, int off, String ascii) {
        System.arraycopy(ascii.getBytes(StandardCharsets.US_ASCII), 0, b, off, ascii.length());
    }

    private static void le(byte[] b, int off, int value, int len) {
        for (int i = 0; i < len; i++) b[off + i] = (byte) (value >>> (8 * i));
    }

    /** What AudioPlayer.decrypt reads: AES (ECB/PKCS5) over 8 leading bytes, which it drops, then the audio. */
    static byte[] encrypt(byte[] audio) {
        try {
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AUDIO_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
            byte[] plain = new byte[8 + audio.length];
            put(plain, 0, "SAMPLE00");
            System.arraycopy(audio, 0, plain, 8, audio.length);
            return c.doFinal(plain);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class NotFound extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NotFound(String message) {
            super(message);
        }
    }
}
