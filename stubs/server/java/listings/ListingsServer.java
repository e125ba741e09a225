// Stand-in for the listings server (api.listings.example and the image hosts) for tests and runs: HTTPS on this machine's port 443 over the data in stubs/server/data.
package listings;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmConstraints;
import java.security.AlgorithmParameters;
import java.security.CryptoPrimitive;
import java.security.Key;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.SSLServerSocket;

/**
 * One server a JVM: {@link #start()} is idempotent, {@link #reset()} restores the data and the state of accounts.
 * HTTP/1.1 is spoken by hand on an SSLServerSocket so that headers keep their case (the app looks up "Set-Cookie").
 */
public class ListingsServer {

    /**
     * One mapper reads the data files, which may hold comments, and writes every JSON answer.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * A relative default resolves against the working directory, as does the key store path in
     * start().
     */
    static final String DIR = System.getProperty("listings.data", "stubs/server/data");
    /**
     * The whole path must match, trailing slash included. For example "/abc-123456/" leaves group
     * 2 null and gives the detail, "/abc-123456/dotaz/" sends a contact message and
     * "/abc-123456/ajaxpodobne/" lists similar offers.
     */
    static final Pattern ID = Pattern.compile("/(\\w{3}-\\w{6})/(ajaxpodobne/|dotaz/)?");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    /**
     * Only the position in this list is used: query() turns it into the search radius around a
     * locality that has no bounds, so the order from street to region must stay.
     */
    static final List<String> TYPES = List.of("ULICE", "CAST_OBCE", "OBEC", "OKRES", "KRAJ");
    static final long DAY = 86400000L;
    static final int[] COLORS = {0xB0BEC5, 0xA5D6A7, 0x90CAF9, 0xFFCC80, 0xCE93D8, 0xEF9A9A};
    // Area classes of the f letters: class i covers bounds[i-1] <= m² < bounds[i] and travels as i + 11.
    static final Map<Character, int[]> BUCKETS = Map.of(
            'F', new int[]{30, 50, 70, 90, 110, 130, 150},
            'J', new int[]{50, 75, 100, 125, 150, 175, 200, 250, 300, 400},
            'L', new int[]{500, 750, 1000, 1250, 1500, 2000, 2500, 3000, 5000, 10000, 20000},
            'l', new int[]{25, 50, 100, 150, 200, 300, 500, 750, 1000, 2000});
    /**
     * Each area letter belongs to one kind; codes() gives an offer of that kind a class under this
     * letter, and reset() registers the letter for the kind.
     */
    static final Map<Character, String> BUCKET_KIND = Map.of('F', "byty", 'J', "domy", 'L', "pozemky", 'l', "komercni");

    /**
     * Stays null until start() has bound the socket, and is set back to null when starting fails,
     * so a later start() tries again.
     */
    static SSLServerSocket server;
    static JsonNode site, contacts, localities;
    /**
     * Keeps the order of offers.json, which is the order of unsorted search results, of news and
     * of similar offers with equal distance.
     */
    static final Map<String, ObjectNode> offers = new LinkedHashMap<>();
    /**
     * For each kind, the f letters its offers use plus its area letter; Query.matches applies a
     * filter letter only to offers whose kind has it, so a letter foreign to the kind does not
     * exclude them.
     */
    static final Map<String, Set<Character>> kindLetters = new HashMap<>();
    /**
     * Accounts are keyed by the lower-cased e-mail and sessions by the sid cookie value; several
     * sessions may share one Account, and none ends before reset().
     */
    static final Map<String, Account> accounts = new HashMap<>(), sessions = new HashMap<>();
    // Contact messages and reset keys are kept: they stand for what the real server sends on (to the advertiser, by e-mail).
    static final List<ObjectNode> messages = new ArrayList<>();
    /**
     * searchSeq numbers saved searches across all accounts, so an id is unique on the server;
     * rotation counts searches that brought no topped token.
     */
    static int rotation, searchSeq;
    /**
     * Taken at reset(), so the created and modified times of an offer stay the same between
     * requests.
     */
    static long now;

    /**
     * The profile initializer reads site, so an Account can only be made after reset() has loaded
     * it.
     */
    static class Account {
        String email, password, resetKey;
        ObjectNode profile = site.get("new_profile").deepCopy();
        /**
         * fcm and bookmarks keep insertion order, and bookmarks() reverses it so the latest saved
         * offer comes first; visited is filled by detail(), readNews and readChanges by the two
         * "read" endpoints.
         */
        final Set<String> fcm = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>(), visited = new HashSet<>(),
                readNews = new HashSet<>(), readChanges = new HashSet<>();
        final Map<String, String> notes = new HashMap<>();
        /**
         * Saved search id to the path and query it was saved with, in saving order.
         */
        final Map<Integer, String> searches = new LinkedHashMap<>();
    }

    /**
     * q holds the query string and form the body, both parsed as URL-encoded pairs whatever the
     * content type; user is null without a known sid cookie.
     */
    static class Req {
        String method, path, rawQuery;
        Map<String, String> q, form;
        Account user;
    }

    /**
     * body has no default and must be set, since serve() writes its length as Content-Length; a
     * non-null sid adds a Set-Cookie header.
     */
    static class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8", sid;
        byte[] body;
    }

    public static void main(String[] args) throws InterruptedException {
        // The connection threads are daemons, so joining the current thread is what keeps the JVM
        // running.
        start();
        System.out.println("Listings server on " + server.getLocalSocketAddress() + ", data " + DIR);
        Thread.currentThread().join();
    }

    /**
     * The check runs under the class lock, so repeated or concurrent calls bind one socket;
     * reset() loads the data before any connection can be accepted.
     */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        try {
            // The JDK's TLS server fails its first handshake while Conscrypt (Robolectric) is the first provider.
            Provider conscrypt = Security.getProvider("Conscrypt");
            // indexOf gives -1 when Conscrypt is absent and the 0-based index otherwise, so adding
            // 1 gives the 1-based slot insertProviderAt expects to put it back where it was.
            int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
            if (conscrypt != null) Security.removeProvider("Conscrypt");
            try {
                char[] password = "KEYSTORE_PASSWORD".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                // Loaded from the app's own assets, relative to the working directory, so the
                // server must run from the project root unless that file is reachable there.
                try (InputStream in = new FileInputStream("src/main/assets/bundle.p12")) {
                    keys.load(in, password);
                }
                // Both factories name the SunJSSE provider, so the JDK implementation is used
                // whatever other providers are installed.
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(keys, password);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(kmf.getKeyManagers(), new TrustManager[0], null); // clients are not checked: no trust store to load
                // Called while Conscrypt is still out of the provider list, like the socket
                // creation below; the engine itself is not kept.
                context.createSSLEngine();
                // The socket is created unbound so that its parameters can be set before bind.
                server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket();
            } finally {
                // Runs even when loading the keys fails, so Conscrypt is always restored for the
                // rest of the JVM.
                if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
            }
            // With Conscrypt first the JDK's TLS server also takes its XDH key pair generator, which rejects the JDK's parameters:
            // the groups x25519 and x448 are left out.
            SSLParameters parameters = server.getSSLParameters();
            // The only rule is the algorithm name: keys are always permitted and the third
            // overload defers to the first, so every algorithm but these four names passes.
            parameters.setAlgorithmConstraints(new AlgorithmConstraints() {
                public boolean permits(Set<CryptoPrimitive> primitives, String algorithm, AlgorithmParameters parameters) {
                    return !algorithm.matches("(?i)x25519|x448|xdh|xec");
                }

                public boolean permits(Set<CryptoPrimitive> primitives, Key key) {
                    return true;
                }

                public boolean permits(Set<CryptoPrimitive> primitives, String algorithm, Key key, AlgorithmParameters parameters) {
                    return permits(primitives, algorithm, parameters);
                }
            });
            // Set before bind, so every accepted connection takes these constraints.
            server.setSSLParameters(parameters);
            // Set before bind so that a restart can take port 443 again while old connections
            // linger.
            server.setReuseAddress(true);
            // The host name must resolve on this machine; an unknown name or a refused port 443
            // ends up in the catch below with a backlog of 50 pending connections.
            server.bind(new InetSocketAddress(InetAddress.getByName("api.listings.example"), 443), 50);
        } catch (Exception e) {
            // Clearing the field keeps a half-built socket from passing the idempotence check of
            // the next start().
            server = null;
            throw new IllegalStateException("The listings server could not start: " + e, e);
        }
        // The accept loop works on this local reference, so it keeps its socket even if the field
        // is later cleared.
        SSLServerSocket socket = server;
        // A cached pool gives each open connection its own thread, and daemon threads do not hold
        // the JVM open.
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "listings-connection");
            t.setDaemon(true);
            return t;
        });
        Thread accept = new Thread(() -> {
            // A failed accept only skips that connection; the loop ends once the socket is closed,
            // as accept then throws and isClosed() turns true.
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // the next connection is accepted
                }
            }
        }, "listings-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void reset() {
        JsonNode data;
        // site is replaced as soon as it is read, the other two only after all three files are
        // read, and the maps below are cleared only when reading succeeded.
        try {
            site = read("site.json");
            data = read("offers.json");
            localities = read("localities.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Offers refer to their advertiser by key into this object, which priceInformation() and
        // detail() look up.
        contacts = data.get("contacts");
        now = System.currentTimeMillis();
        offers.clear();
        kindLetters.clear();
        accounts.clear();
        sessions.clear();
        messages.clear();
        rotation = 0;
        searchSeq = 0;
        // Offers are indexed and their letters collected before the accounts, whose searches and
        // bookmarks refer to offer ids.
        for (JsonNode o : data.get("offers")) {
            offers.put(id(o), (ObjectNode) o);
            kindLetters.computeIfAbsent(o.get("kind").asText(), k -> new HashSet<>()).addAll(letters(o.path("f").asText()).keySet());
        }
        // Runs after the offers, so a kind without any offer still gets its area letter.
        BUCKET_KIND.forEach((c, k) -> kindLetters.computeIfAbsent(k, x -> new HashSet<>()).add(c));
        // Accounts from site.json override new_profile with their own profile fields, and their
        // saved searches take ids 1, 2, ... from searchSeq in file order.
        for (JsonNode u : site.get("accounts")) {
            Account a = newAccount(u.get("email").asText());
            a.password = u.get("password").asText();
            a.profile.setAll((ObjectNode) u.get("profile"));
            u.get("bookmarks").forEach(b -> a.bookmarks.add(b.asText()));
            u.get("notes").fields().forEachRemaining(e -> a.notes.put(e.getKey(), e.getValue().asText()));
            u.get("searches").forEach(s -> a.searches.put(++searchSeq, s.asText()));
        }
    }

    static JsonNode read(String name) throws IOException {
        return MAPPER.readTree(new File(DIR, name));
    }

    // ---- HTTP/1.1 over one TLS connection, requests in turn (keep-alive)

    static void serve(Socket s) {
        try (s) {
            // A connection silent for ten minutes throws a timeout, which the catch below turns
            // into closing it; try-with-resources closes the socket on every exit.
            s.setSoTimeout(600000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            // One request per turn: the loop ends at end of stream or at an empty line where a
            // request line is expected. The request line is split on spaces into method, target
            // and version.
            for (String line; (line = line(in)) != null && !line.isEmpty(); ) {
                String[] request = line.split(" ");
                Map<String, String> h = new HashMap<>();
                // Header names are lower-cased for lookup; a repeated header keeps its last value,
                // and a line with no colon after its first character is skipped.
                for (String l; (l = line(in)) != null && !l.isEmpty(); ) {
                    int c = l.indexOf(':');
                    if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
                }
                // Answered before the body is read, since a client that asked for it may wait for
                // this line before sending the body.
                if ("100-continue".equalsIgnoreCase(h.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                // Without Content-Length the body is empty; readNBytes returns fewer bytes when
                // the stream ends early.
                byte[] body = "chunked".equalsIgnoreCase(h.get("transfer-encoding")) ? chunked(in)
                        : in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
                // respond() is synchronized, so requests from all connections are handled one at a
                // time against the shared maps.
                Resp r = respond(request[0], request[1], h, body);
                // Only 200, 400, 404 and 500 are produced by respond(), so any other code gets the
                // 500 reason phrase; header names are written with exactly this case.
                String head = "HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : r.code == 400 ? " Bad Request" : r.code == 404 ? " Not Found" : " Internal Server Error")
                        + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\n"
                        + (r.sid == null ? "" : "Set-Cookie: sid=" + r.sid + "; Path=/\r\n")
                        + (r.type.startsWith("image/") ? "Cache-Control: max-age=86400\r\n" : "") + "\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                // A HEAD answer still carries the Content-Length of the body it leaves out.
                if (!"HEAD".equals(request[0])) out.write(r.body);
                out.flush();
                // Without "Connection: close" the connection stays open for the next request.
                if ("close".equalsIgnoreCase(h.get("connection"))) break;
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        }
    }

    static String line(InputStream in) throws IOException {
        // Reads byte by byte up to LF and drops every CR, also one inside the line; at end of
        // stream an empty buffer gives null and a partial last line is returned as it is. Bytes
        // decode as UTF-8.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    static byte[] chunked(InputStream in) throws IOException {
        // Each size line is hex with any ";extension" cut off, and the line(in) of the loop update
        // eats the CRLF after the data. For example "5\r\nhello\r\n0\r\n\r\n" gives "hello". A
        // stream that ends inside a chunk makes line() return null, and the RuntimeException that
        // follows ends the connection in serve().
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
        // After the zero-size chunk, trailer lines are read up to the blank line and dropped.
        while (!line(in).isEmpty()) {
            // trailers are skipped
        }
        return b.toByteArray();
    }

    static synchronized Resp respond(String method, String target, Map<String, String> h, byte[] body) {
        Req r = new Req();
        // The target splits at its first '?' only; the body is parsed as a form even when it is
        // empty or not a form.
        int q = target.indexOf('?');
        r.method = method;
        r.path = q < 0 ? target : target.substring(0, q);
        r.rawQuery = q < 0 ? "" : target.substring(q + 1);
        r.q = params(r.rawQuery);
        r.form = params(new String(body, StandardCharsets.UTF_8));
        for (String c : h.getOrDefault("cookie", "").split(";")) {
            // Every sid cookie is looked up and the last one wins, even when it is unknown and
            // sets user back to null.
            if (c.trim().startsWith("sid=")) r.user = sessions.get(c.trim().substring(4));
        }
        // The port is cut from Host and the name lower-cased; a request without Host goes to
        // route().
        String host = h.getOrDefault("host", "").replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        try {
            // Any exception from a handler becomes a 500 JSON answer carrying the exception's
            // text, so one bad request never ends the connection.
            return host.equals("api.evravan.cz") || host.equals("img.youtube.com") ? image(r) : route(r);
        } catch (Exception e) {
            try {
                return fail(r, 500, "Chyba serveru", String.valueOf(e));
            } catch (IOException x) {
                // json() can only fail while writing JSON; rethrown unchecked, it is caught in
                // serve(), which closes the connection.
                throw new UncheckedIOException(x);
            }
        }
    }

    static Map<String, String> params(String s) {
        // Empty pieces are skipped, a key without '=' maps to "", and a repeated key keeps its
        // last value at its first position: "a=1&b&a=2" gives {a=2, b=""}.
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return m;
    }

    static String dec(String s) {
        try {
            // '+' decodes to a space; a malformed escape such as "%zz" makes the string come back
            // undecoded.
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---- endpoints

    static Resp route(Req r) throws IOException {
        String p = r.path;
        Account a = r.user;
        Matcher m;
        // Public endpoints come first, sign-in and sign-up among them although they lie under
        // /moje-reality/, which only later requires a session.
        switch (p) {
            case "/auto/":
                return json(r, suggest(r.q.getOrDefault("vyraz", "")));
            case "/ajax/mobapp/":
                return version(r);
            case "/moje-reality/pwreset2/":
                return passwordReset(r);
            case "/moje-reality/fblogin/":
                return social(r, r.form.get("fbtoken"), "fb:", "Facebook");
            case "/moje-reality/glogin/":
                return social(r, r.form.get("gtoken"), "g:", "Google");
            case "/moje-reality/registrace2/":
                return signUp(r);
            case "/moje-reality/prihlasit2/":
                return login(r);
            case "/ajax/profil/stop_fcm/":
                // Needs no session: the token is removed from every account, and the answer is
                // always an empty object.
                for (Account x : accounts.values()) x.fcm.remove(r.q.get("fcm_id"));
                return json(r, obj());
        }
        if ((m = ID.matcher(p)).matches()) {
            ObjectNode o = offers.get(m.group(1));
            if (o == null) return fail(r, 404, "Nabídka nenalezena", "Nabídka " + m.group(1) + " neexistuje.");
            return m.group(2) == null ? json(r, detail(o, a)) : m.group(2).equals("dotaz/") ? message(r, o) : similar(r, o);
        }
        // Search paths are answered with or without a session; r.user may be null there.
        if (p.startsWith("/prodej/") || p.startsWith("/pronajem/")) return search(r);
        if (!p.startsWith("/ajax/") && !p.startsWith("/moje-reality/")) return fail(r, 404, "Stránka nenalezena", "Adresa " + p + " neexistuje.");
        // A missing session is reported with status 200 and an error body, the way err() reports
        // every refused action.
        if (a == null) return fail(r, 200, "Nejste přihlášeni", "Pro tuto akci se musíte přihlásit.");
        switch (p) {
            case "/ajax/profil/":
                // A GET returns an empty object, which json() fills with the caller's profile.
                return "POST".equals(r.method) ? updateProfile(r, a) : json(r, obj());
            case "/ajax/notifikace/pocet/":
                int news = news(a).size(), changes = changes(a).size();
                return json(r, obj().put("count", news + changes).put("count_news", news).put("count_changes", changes));
            case "/ajax/ulozene/nabidky/":
                return json(r, bookmarks(a, r.q.getOrDefault("s", "1")));
            case "/ajax/odeslane/novinky/neprectene/":
                return json(r, unread(a, news(a)));
            case "/ajax/odeslane/zmeny/neprectene/":
                return json(r, unread(a, changes(a)));
            case "/ajax/notifikace/precteno/novinky/":
                // Marks every current news item read and answers with the list after marking,
                // which is then empty.
                news(a).forEach(o -> a.readNews.add(id(o)));
                return json(r, unread(a, news(a)));
            case "/ajax/notifikace/precteno/zmeny/":
                changes(a).forEach(o -> a.readChanges.add(id(o)));
                return json(r, unread(a, changes(a)));
            case "/ajax/ulozene/hledani/":
                return json(r, searches(a));
            case "/moje-reality/nabidky/vycistit/":
                a.bookmarks.clear();
                return ok(r, "Uložené nabídky byly smazány.");
            case "/moje-reality/hledani/vycistit/":
                a.searches.clear();
                return ok(r, "Uložená hledání byla smazána.");
        }
        // The path after the prefix keeps its leading slash:
        // "/moje-reality/profil-0/zalozit/prodej/byty/" saves "/prodej/byty/".
        if (p.startsWith("/moje-reality/profil-0/zalozit/")) return saveSearch(r, a, p.substring("/moje-reality/profil-0/zalozit".length()));
        if ((m = Pattern.compile("/moje-reality/profil-(\\d+)/vymazat/").matcher(p)).matches()) {
            String id = m.group(1);
            // An unknown id is reported with status 200, an err text and the id it was asked for.
            if (a.searches.remove(Integer.parseInt(id)) == null) return json(r, obj().put("search_id", id).put("err", "Hledání nebylo nalezeno."));
            return json(r, obj().put("search_id", id).put("ok", "Hledání bylo smazáno."));
        }
        if ((m = Pattern.compile("/moje-reality/(bookmark|savenote)-(\\w{3}-\\w{6})/").matcher(p)).matches()) {
            ObjectNode o = offers.get(m.group(2));
            if (o == null) return fail(r, 404, "Nabídka nenalezena", "Nabídka " + m.group(2) + " neexistuje.");
            return m.group(1).equals("bookmark") ? bookmark(r, a, o) : note(r, a, o);
        }
        return fail(r, 404, "Stránka nenalezena", "Adresa " + p + " neexistuje.");
    }

    static Resp version(Req r) throws IOException {
        // Only platform "a" is known; every other value or none gets an error.
        if (!"a".equals(r.q.get("platform"))) return err(r, "Neznámá platforma.");
        String build = r.q.getOrDefault("build", "");
        // -Dlistings.latest and -Dlistings.minimum, when set, stand for a newer release on the server.
        return json(r, obj().put("upgrade", older(build, System.getProperty("listings.latest", site.at("/version/latest").asText())))
                .put("forced", older(build, System.getProperty("listings.minimum", site.at("/version/minimum").asText()))));
    }

    // Dotted numbers compared part by part; a build that is no version number is not judged.
    static boolean older(String version, String than) {
        // Examples: "2.3.1-beta" against "2.10" compares 2 with 2, then 3 with 10, so it is older;
        // "2.3" against "2.3.0" pads the missing part with 0 and is not older. A build part is cut
        // at its first non-digit, and a part of "than" that is not a plain number throws, so the
        // request ends in a 500.
        if (!version.matches("\\d+(\\.\\d+)*.*")) return false;
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // "0" + the digit prefix turns an empty part such as "rc" into 0 instead of a parse
            // error.
            int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D.*", "")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    // ---- accounts

    static Account newAccount(String email) {
        // The e-mail keeps its case for the profile and is lower-cased only as key; an existing
        // entry under that key is replaced, which is why signUp and social look it up first.
        Account a = new Account();
        a.email = email;
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    static Resp passwordReset(Req r) throws IOException {
        String mail = r.form.getOrDefault("mrregemail", "").trim();
        // Checks run in this order, so a missing key is reported before a missing e-mail; a new
        // reset key replaces any earlier one and nothing is sent anywhere.
        if (!"mobil".equals(r.form.get("SEC_KEY"))) return err(r, "Neplatný požadavek.");
        if (mail.isEmpty()) return err(r, "Vyplňte e-mail.");
        Account a = accounts.get(mail.toLowerCase(Locale.ROOT));
        if (a == null) return err(r, "Uživatel s e-mailem " + mail + " není registrován.");
        a.resetKey = UUID.randomUUID().toString();
        return ok(r, "Na adresu " + mail + " jsme poslali odkaz pro nastavení nového hesla.");
    }

    static Resp signUp(Req r) throws IOException {
        String mail = r.form.getOrDefault("mrregemail", "").trim(), password = r.form.getOrDefault("mrregh", "");
        if (!"mobil".equals(r.form.get("SEC_KEY"))) return err(r, "Neplatný požadavek.");
        if (mail.isEmpty() || password.isEmpty()) return err(r, "Vyplňte e-mail i heslo.");
        if (!EMAIL.matcher(mail).matches()) return err(r, "E-mail " + mail + " nemá platný tvar.");
        if (password.length() < 6) return err(r, "Heslo musí mít alespoň 6 znaků.");
        if (accounts.containsKey(mail.toLowerCase(Locale.ROOT))) return err(r, "Účet s e-mailem " + mail + " už existuje. Přihlaste se.");
        Account a = newAccount(mail);
        a.password = password;
        return session(r, a, "Registrace proběhla úspěšně. Vítejte!");
    }

    static Resp login(Req r) throws IOException {
        String mail = r.form.getOrDefault("mrregemail", "").trim(), password = r.form.getOrDefault("mrregh", "");
        // Unlike sign-up, login needs no SEC_KEY; the password must match exactly.
        if (mail.isEmpty() || password.isEmpty()) return err(r, "Vyplňte e-mail i heslo.");
        Account a = accounts.get(mail.toLowerCase(Locale.ROOT));
        if (a == null) return err(r, "Uživatel s e-mailem " + mail + " neexistuje.");
        if (!password.equals(a.password)) return err(r, "Nesprávné heslo.");
        return session(r, a, "Přihlášení proběhlo úspěšně.");
    }

    // The sign-in stand-ins hand out "fb:<e-mail>" and "g:<e-mail>"; the first sign-in creates the account.
    static Resp social(Req r, String token, String prefix, String service) throws IOException {
        String mail = token == null || !token.startsWith(prefix) ? "" : token.substring(prefix.length()).trim();
        if (!EMAIL.matcher(mail).matches()) return err(r, "Přihlášení přes " + service + " se nezdařilo: neplatný token.");
        Account a = accounts.get(mail.toLowerCase(Locale.ROOT));
        return session(r, a != null ? a : newAccount(mail), "Přihlášení proběhlo úspěšně.");
    }

    static Resp session(Req r, Account a, String message) throws IOException {
        String fcm = r.form.get("fcm_id");
        // A blank token or the text "null" is not stored; each token is kept once.
        if (fcm != null && !fcm.isBlank() && !fcm.equals("null")) a.fcm.add(fcm);
        // Setting the user before ok() makes the answer carry the profile of the account just
        // signed in.
        r.user = a;
        Resp x = ok(r, message);
        // Every sign-in makes a new 32-hex-digit sid; earlier sessions of the account stay valid.
        x.sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(x.sid, a);
        return x;
    }

    static ObjectNode profile(Account a) {
        ObjectNode p = a.profile.deepCopy().put("email", a.email).put("advertisements", a.bookmarks.size())
                .put("searches", a.searches.size()).put("ads_updates", changes(a).size());
        // The crc is the hex hashCode of the profile text before crc is added, so it changes with
        // any counted or stored field, for example when a bookmark is added.
        return p.put("crc", Integer.toHexString(p.toString().hashCode()));
    }

    static Resp updateProfile(Req r, Account a) throws IOException {
        // Pairs are applied in form order, so an invalid or unknown key answers an error after
        // earlier keys of the same request are already saved. "os" is skipped and not counted: a
        // form with only "os" gets the nothing-to-save error.
        int changed = 0;
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            String key = e.getKey(), value = e.getValue();
            switch (key) {
                case "os":
                    continue;
                case "fcm_id":
                    if (!value.isBlank() && !value.equals("null")) a.fcm.add(value);
                    break;
                case "period":
                    // period is stored as the string "0" to "3", ads_delete_after as the number 1
                    // to 3, push as "1" or "" for any other value.
                    if (!value.matches("[0-3]")) return err(r, "Neplatná frekvence upozornění.");
                    a.profile.put(key, value);
                    break;
                case "ads_delete_after":
                    if (!value.matches("[1-3]")) return err(r, "Neplatná doba uchování nabídek.");
                    a.profile.put(key, Integer.parseInt(value));
                    break;
                case "push":
                    a.profile.put(key, value.equals("1") ? "1" : "");
                    break;
                default:
                    return err(r, "Neznámé nastavení " + key + ".");
            }
            changed++;
        }
        return changed == 0 ? err(r, "Není co uložit.") : ok(r, "Nastavení bylo uloženo.");
    }

    // ---- saved offers, notes, saved searches, notifications

    static Resp bookmark(Req r, Account a, ObjectNode o) throws IOException {
        String id = id(o);
        // A saved offer is always removed, ended or not; only adding refuses an ended offer.
        if (a.bookmarks.remove(id)) return json(r, obj().put("bookmarked", false).put("ok", "Nabídka byla odebrána z uložených."));
        if (o.has("outdated")) return json(r, obj().put("bookmarked", false).put("err", "Nabídka již není aktivní."));
        a.bookmarks.add(id);
        return json(r, obj().put("bookmarked", true).put("ok", "Nabídka byla uložena."));
    }

    static Resp note(Req r, Account a, ObjectNode o) throws IOException {
        String text = r.form.get("note");
        // A missing note field is an error, while a blank one deletes the note.
        if (text == null) return err(r, "Chybí text poznámky.");
        if (text.isBlank()) {
            a.notes.remove(id(o));
            return ok(r, "Poznámka byla smazána.");
        }
        a.notes.put(id(o), text);
        return ok(r, "Poznámka byla uložena.");
    }

    static ObjectNode bookmarks(Account a, String sort) {
        List<ObjectNode> active = new ArrayList<>(), gone = new ArrayList<>();
        List<String> ids = new ArrayList<>(a.bookmarks);
        // Reversed so the offer saved last is listed first; with sort "1" that order stays.
        Collections.reverse(ids);
        for (String id : ids) (offers.get(id).has("outdated") ? gone : active).add(offers.get(id));
        // List.sort is stable, so sort 5 with no center, where every distance is 0, keeps the
        // saved order; a sort that is no number throws and gives a 500.
        if (!sort.equals("1")) active.sort(order(Integer.parseInt(sort), null));
        Set<String> changed = changes(a).stream().map(ListingsServer::id).collect(Collectors.toSet());
        // count covers the active offers only, not the ended ones listed below them.
        ObjectNode n = obj().put("count", active.size());
        ArrayNode list = n.putArray("advertisements"), outdated = n.putArray("outdated_advertisements");
        active.forEach(o -> list.add(basic(o, a).put("unread", changed.contains(id(o)))));
        gone.forEach(o -> outdated.add(basic(o, a).put("unread", changed.contains(id(o))).put("status", o.get("status").asText()).put("status_text", o.get("status_text").asText())));
        return n;
    }

    // Unread news: offers of the last 7 days that match a saved search.
    static List<ObjectNode> news(Account a) {
        List<Query> saved = a.searches.values().stream().map(ListingsServer::query).collect(Collectors.toList());
        // With no saved search the list is always empty; an offer matching several searches
        // appears once.
        return offers.values().stream().filter(o -> o.get("age").asInt() <= 7 && !a.readNews.contains(id(o)) && saved.stream().anyMatch(s -> s.matches(o)))
                .collect(Collectors.toList());
    }

    // Unread changes: saved offers that got cheaper or ended.
    static List<ObjectNode> changes(Account a) {
        // An offer that is both cheaper and ended counts once.
        return a.bookmarks.stream().map(offers::get).filter(o -> (o.has("prev") || o.has("outdated")) && !a.readChanges.contains(id(o)))
                .collect(Collectors.toList());
    }

    static ObjectNode unread(Account a, List<ObjectNode> list) {
        ObjectNode n = obj().put("count", list.size());
        ArrayNode ads = n.putArray("advertisements"), outdated = n.putArray("outdated_advertisements");
        for (ObjectNode o : list) {
            // Ended offers go to their own array with their status; every entry is flagged unread.
            if (o.has("outdated")) outdated.add(basic(o, a).put("unread", true).put("status", o.get("status").asText()).put("status_text", o.get("status_text").asText()));
            else ads.add(basic(o, a).put("unread", true));
        }
        return n;
    }

    static Resp saveSearch(Req r, Account a, String path) throws IOException {
        try {
            // The search is parsed only to validate it; what is stored is the raw text.
            query(path, r.q);
        } catch (RuntimeException e) {
            return fail(r, 400, "Neplatné hledání", "Hledání se nepodařilo přečíst.");
        }
        String url = path + (r.rawQuery.isEmpty() ? "" : "?" + r.rawQuery);
        // Duplicates are found by exact text, so the same search with its parameters in another
        // order is saved twice.
        if (a.searches.containsValue(url)) return err(r, "Toto hledání už máte uložené.");
        a.searches.put(++searchSeq, url);
        return json(r, obj().put("search_id", String.valueOf(searchSeq)).put("ok", "Hledání bylo uloženo. O nových nabídkách vám dáme vědět."));
    }

    static ObjectNode searches(Account a) {
        ObjectNode n = obj().put("count", a.searches.size());
        ArrayNode list = n.putArray("search_list");
        a.searches.forEach((id, url) -> {
            // Each saved URL is parsed again, so its name, match count and summary follow the
            // current data.
            Query s = query(url);
            ObjectNode d = description(s);
            list.addObject().put("id", id)
                    .put("name", d.get("type").asText() + ": " + d.get("kind").asText() + ", " + d.get("locality").asText())
                    .put("advertisements", (int) offers.values().stream().filter(s::matches).count())
                    .put("url", "https://www.listings.example" + url).put("summary", summary(d)).set("description", d);
        });
        return n;
    }

    static Resp message(Req r, ObjectNode o) throws IOException {
        String name = r.form.getOrDefault("realname", "").trim(), mail = r.form.getOrDefault("username", "").trim(),
                text = r.form.getOrDefault("dotazComments", "").trim(), phone = r.form.getOrDefault("phone", "").trim();
        // Checks run in this order and the first failing one is reported.
        if (o.has("outdated")) return err(r, "Nabídka již není aktivní, dotaz nelze odeslat.");
        if (name.isEmpty()) return err(r, "Vyplňte své jméno.");
        if (!EMAIL.matcher(mail).matches()) return err(r, "Zadejte platný e-mail.");
        if (text.isEmpty()) return err(r, "Napište text dotazu.");
        // A phone number is optional, but when given it needs nine digits once non-digits are
        // dropped: "123 456 789" passes, "+420 123" with six digits fails.
        if (!phone.isEmpty() && phone.replaceAll("\\D", "").length() < 9) return err(r, "Telefonní číslo " + phone + " není platné.");
        // ip and os come from the form and are stored as null when absent.
        messages.add(obj().put("offer", id(o)).put("name", name).put("email", mail).put("phone", phone).put("text", text).put("ip", r.form.get("ip")).put("os", r.form.get("os")));
        return ok(r, "Dotaz byl odeslán. Inzerent vás bude kontaktovat.");
    }

    // ---- search

    static class Query {
        /**
         * from and to are -1 when not set; box is [south, west, north, east] in degrees, as
         * inside() reads it; words hold the normalized x text split on spaces.
         */
        String offer, kind, loc, place, text, lim = "", detailId, x;
        Set<Integer> d;
        Map<Character, Set<Integer>> f = Map.of();
        double from = -1, to = -1;
        int unit, sort = 1;
        double[] gps, box;
        String[] words = {};

        boolean matches(JsonNode o) {
            String k = o.get("kind").asText();
            double[] g = gps(o);
            // Ended offers never match; the offer type must always match, the kind only when the
            // search names one.
            if (o.has("outdated") || !o.get("offer").asText().equals(offer) || kind != null && !kind.equals(k)) return false;
            // site.at gives a missing node of size 0 for a kind without subtypes, so d is ignored
            // for such kinds.
            if (d != null && kind != null && site.at("/sub/" + kind).size() > 0 && !d.contains(o.path("sub").asInt())) return false;
            Map<Character, Set<Integer>> have = codes(o);
            for (Map.Entry<Character, Set<Integer>> e : f.entrySet()) {
                // For each requested letter the offer's kind knows, the offer needs at least one
                // requested code: with f "D1415" an offer coded D16 fails, while an offer whose
                // kind has no D passes.
                if (kindLetters.getOrDefault(k, Set.of()).contains(e.getKey()) && Collections.disjoint(have.getOrDefault(e.getKey(), Set.of()), e.getValue())) return false;
            }
            double v = price(o, offer, unit);
            // Once a lower or upper bound is set, an offer with no price is excluded; with to 5
            // 000 000 and a price of 6 000 000 in that unit the offer fails.
            if ((from > 0 || to > 0) && (v < 0 || from > 0 && v < from || to > 0 && v > to)) return false;
            if (box != null && !inside(g, box)) return false;
            // text is set only when the place name matched no locality; then the offer's
            // normalized place must contain it.
            if (text != null && !norm(o.get("place").asText()).contains(text)) return false;
            String all = norm(o.get("place").asText() + " " + o.get("type").asText() + " " + o.path("desc").asText());
            // Every word must occur somewhere in place, type and description, not necessarily as a
            // whole word.
            for (String w : words) if (!all.contains(w)) return false;
            // Letter "i" keeps offers at most seven days old, "s" offers with a previous price;
            // other letters only add to the description.
            return (!lim.contains("i") || o.get("age").asInt() <= 7) && (!lim.contains("s") || o.has("prev"));
        }
    }

    static Query query(String pathAndQuery) {
        int q = pathAndQuery.indexOf('?');
        // Splits at the first '?' and parses both parts as query() below expects.
        return query(q < 0 ? pathAndQuery : pathAndQuery.substring(0, q), params(q < 0 ? "" : pathAndQuery.substring(q + 1)));
    }

    // Path and query as SearchUrlBuilder writes them.
    static Query query(String path, Map<String, String> q) {
        // Segments are URL-decoded; a path with no segment throws on get(0), and an offer name not
        // in site.offer throws, which search() and saveSearch() answer with 400.
        Query s = new Query();
        List<String> segments = new ArrayList<>();
        for (String x : path.split("/")) if (!x.isEmpty()) segments.add(dec(x));
        s.offer = segments.get(0);
        if (!site.get("offer").has(s.offer)) throw new IllegalArgumentException(s.offer);
        for (String x : segments.subList(1, segments.size())) {
            // Later segments are read by form: a kind key, a skipped marker, a price range, an
            // offer id, and anything else as the place name, where the last one wins.
            if (!x.isEmpty() && site.get("kind").has(x)) s.kind = x;
            else if (x.equals("V-teto-lokalite") || x.startsWith("profil-")) continue;
            else if (x.startsWith("cena-")) {
                // "cena-0-5000000-2" gives from 0, to 5 000 000 and unit 2; fewer than four parts
                // or a unit unknown for the offer type throws.
                String[] c = x.split("-");
                s.from = Double.parseDouble(c[1]);
                s.to = Double.parseDouble(c[2]);
                s.unit = Integer.parseInt(c[3]);
                if (!site.at("/unit/" + s.offer).has(c[3])) throw new IllegalArgumentException(x);
            } else if (x.matches("\\w{3}-\\w{6}")) s.detailId = x;
            else s.loc = x;
        }
        if (s.loc != null) {
            String n = norm(s.loc);
            JsonNode hit = null;
            // An exact normalized name is looked for first, then, for two or more characters, the
            // first name that starts with it, in file order.
            for (JsonNode l : localities) if (hit == null && norm(label(l)).equals(n)) hit = l;
            for (JsonNode l : localities) if (hit == null && n.length() > 1 && norm(label(l)).startsWith(n)) hit = l;
            if (hit == null) s.text = n;
            else {
                s.place = label(hit);
                // Without bounds the radius shrinks by a factor of four per step of TYPES: ULICE
                // gives 40075/2^16.5, about 0.43 km, OBEC 40075/2^12.5, about 6.9 km, KRAJ
                // 40075/2^8.5, about 110.7 km.
                s.box = hit.has("bounds") ? box(hit.get("bounds")) : around(box(hit.get("gps")), 40075 / Math.pow(2, 16.5 - 2 * TYPES.indexOf(hit.get("typ").asText())));
            }
        }
        if (q.containsKey("f")) s.f = letters(q.get("f"));
        if (q.containsKey("d")) s.d = Arrays.stream(q.get("d").split(",")).map(x -> Integer.parseInt(x.trim())).collect(Collectors.toSet());
        if (q.containsKey("x")) s.words = norm(s.x = q.get("x")).split(" ");
        s.sort = Integer.parseInt(q.getOrDefault("s", "1"));
        s.lim = q.getOrDefault("p", "");
        // An explicit map area replaces any locality box, its four numbers in box order.
        if (q.containsKey("mapzs1")) s.box = new double[]{num(q, "mapzs1"), num(q, "mapzd1"), num(q, "mapzs2"), num(q, "mapzd2")};
        if (q.containsKey("maplat")) s.gps = new double[]{num(q, "maplat"), num(q, "maplng")};
        if (!q.containsKey("mapzs1") && s.gps != null) {
            // A map center without an explicit area takes a box of maprad km, else 40075/2^mapzoom
            // km, else 10 km; mapzoom 12 gives about 9.8 km. It replaces the locality box.
            s.box = around(s.gps, q.containsKey("maprad") ? num(q, "maprad") : q.containsKey("mapzoom") ? 40075 / Math.pow(2, num(q, "mapzoom")) : 10);
        }
        return s;
    }

    static double num(Map<String, String> q, String key) {
        return Double.parseDouble(q.get(key));
    }

    static Resp search(Req r) throws IOException {
        Query s;
        int skip, take, rot;
        try {
            s = query(r.path, r.q);
            skip = Integer.parseInt(r.q.getOrDefault("skip", "0"));
            take = Integer.parseInt(r.q.getOrDefault("take", "20"));
            // rotation advances only when the request brings no topped value, so the first page of
            // a search picks a new order and its later pages reuse it.
            rot = r.q.containsKey("topped") ? Integer.parseInt(r.q.get("topped")) : rotation++;
        } catch (RuntimeException e) {
            return fail(r, 400, "Neplatné hledání", "Adresu hledání se nepodařilo přečíst.");
        }
        // A search path naming an offer id answers with that offer's detail, as the id route does.
        if (s.detailId != null) return offers.containsKey(s.detailId) ? json(r, detail(offers.get(s.detailId), r.user))
                : fail(r, 404, "Nabídka nenalezena", "Nabídka " + s.detailId + " neexistuje.");
        List<ObjectNode> list = offers.values().stream().filter(s::matches).collect(Collectors.toList());
        double[] center = s.gps != null ? s.gps : s.box != null ? center(s.box) : null;
        if (s.sort == 1) {
            // Promoted offers first, in an order the token "topped" keeps for the following pages.
            List<ObjectNode> top = list.stream().filter(o -> o.has("top")).collect(Collectors.toList());
            list.removeIf(o -> o.has("top"));
            // rotate works modulo the list size and takes any distance: tops [A, B, C] with rot 1
            // give [C, A, B].
            Collections.rotate(top, rot);
            list.addAll(0, top);
        } else list.sort(order(s.sort, center));
        // A search with no place and no area covers the whole country.
        double[] view = s.box != null ? s.box : bounds(s.loc == null ? List.of() : list);
        if (center == null) center = center(view);
        ObjectNode d = description(s);
        // topped goes back to the app, which sends it with later pages to keep the order of
        // promoted offers.
        ObjectNode n = obj().put("count", list.size()).put("location", d.get("locality").asText()).put("topped", String.valueOf(rot)).put("description", summary(d));
        n.set("location_gps", latLng(center[0], center[1]));
        ObjectNode viewport = n.putObject("viewport").put("zoom", zoom(view));
        viewport.set("northeast", latLng(view[2], view[3]));
        viewport.set("southwest", latLng(view[0], view[1]));
        if (list.isEmpty()) n.put("message", "Hledání neodpovídá žádná nabídka.");
        n.putArray("adsControl");
        ArrayNode ads = n.putArray("advertisements");
        // skip and take are cut to the list: 45 results with skip 40 and take 20 give entries 40
        // to 44, a skip past the end an empty page, a negative take none.
        list.subList(Math.min(skip, list.size()), Math.min(skip + Math.max(take, 0), list.size())).forEach(o -> ads.add(basic(o, r.user)));
        return json(r, n);
    }

    // 2 newest, 3 cheapest, 4 most expensive (offers without a price last), 5 closest.
    static Comparator<ObjectNode> order(int sort, double[] center) {
        // Age ascending, so the newest offer comes first.
        if (sort == 2) return Comparator.comparingInt(o -> o.get("age").asInt());
        if (sort == 5) return Comparator.comparingDouble(o -> center == null ? 0 : km(center, gps(o)));
        // Every other code, 3 or unknown, sorts cheapest first; a missing price maps to
        // Double.MAX_VALUE so it comes last either way, since sort 4 only negates real prices.
        // Unit 0 means the total in Kč.
        return Comparator.comparingDouble(o -> {
            double v = price(o, o.get("offer").asText(), 0);
            return v < 0 ? Double.MAX_VALUE : sort == 4 ? -v : v;
        });
    }

    // Price in the unit code of the search (sale 2 Kč, 1 Kč/m², 8 €, 7 €/m²; rent 4 Kč, 2 Kč/m², 16 €, 14 €/m²), -1 without a price.
    static double price(JsonNode o, String offer, int unit) {
        // The base value is the sale price, else the rent, else the opening bid of an auction.
        double v = o.has("sale") ? o.get("sale").asDouble() : o.has("rent") ? o.get("rent").asDouble() : o.at("/auction/bid").asDouble(-1);
        boolean rent = offer.equals("pronajem");
        if (v < 0) return v;
        // A sale of 5 000 000 Kč on 50 m² gives 100 000 for unit 1; with a rate of 25 in site.eur,
        // unit 7 gives 4 000. Unit 8 only converts currency and unit 2 keeps the total.
        if (rent ? unit == 2 || unit == 14 : unit == 1 || unit == 7) v /= o.get("area").asDouble();
        if (rent ? unit >= 14 : unit >= 7) v /= site.get("eur").asDouble();
        return v;
    }

    static Map<Character, Set<Integer>> codes(JsonNode o) {
        // The area letter of the offer's kind replaces any codes f gave under that letter, so each
        // offer has at most one area class.
        Map<Character, Set<Integer>> m = letters(o.path("f").asText());
        BUCKET_KIND.forEach((c, k) -> {
            if (k.equals(o.get("kind").asText())) m.put(c, Set.of(bucket(o.get("area").asInt(), BUCKETS.get(c)) + 11));
        });
        return m;
    }

    static int bucket(int area, int[] bounds) {
        // Counts the bounds at or below the area: F with 65 m² passes 30 and 50 and stops at 70,
        // giving class 2 and code 13; 20 m² gives code 11, 200 m² gives class 7 and code 18.
        int i = 0;
        while (i < bounds.length && area >= bounds[i]) i++;
        return i;
    }

    // "D1415h11" -> {D=[14, 15], h=[11]}: a letter followed by two-digit codes.
    static Map<Character, Set<Integer>> letters(String f) {
        // Digits before the first letter, and a single digit at the end, are ignored; a letter
        // that appears twice starts a fresh set that replaces the first one.
        Map<Character, Set<Integer>> m = new LinkedHashMap<>();
        Set<Integer> codes = null;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            if (!Character.isDigit(c)) m.put(c, codes = new LinkedHashSet<>());
            else if (codes != null && i + 1 < f.length()) {
                codes.add(Integer.parseInt(f.substring(i, i + 2)));
                i++;
            }
        }
        return m;
    }

    static ObjectNode description(Query s) {
        String unit = site.at("/unit/" + s.offer + "/" + s.unit).asText();
        // Without a price unit known for the offer type, the unit text is empty.
        String price = s.from > 0 && s.to > 0 ? "od " + fmt(s.from) + " do " + fmt(s.to) + " " + unit
                : s.from > 0 ? "od " + fmt(s.from) + " " + unit : s.to > 0 ? "do " + fmt(s.to) + " " + unit : null;
        ObjectNode d = obj().put("type", site.at("/offer/" + s.offer).asText()).put("kind", site.get("kind").path(s.kind == null ? "" : s.kind).asText())
                .put("locality", s.place != null ? s.place : s.text != null ? s.loc : s.box != null ? where(s.box) : "Celá Česká republika").put("price", price);
        ArrayNode other = d.putArray("other");
        if (s.d != null && s.kind != null) s.d.forEach(x -> other.add(site.at("/sub/" + s.kind + "/" + x).asText(String.valueOf(x))));
        s.f.forEach((c, codes) -> {
            int[] b = BUCKETS.get(c);
            // Area codes become ranges: code 11 is "do" the first bound, code 13 of F is 50–70 m²,
            // code 18 of F, past the last bound, is "od 150 m²". Other codes take their names from
            // site.code, and unknown ones are dropped.
            other.add(site.at("/group/" + c).asText(String.valueOf(c)) + ": " + codes.stream().map(x -> b == null ? site.at("/code/" + c + x).asText(null)
                    : x == 11 ? "do " + b[0] + " m²" : x - 11 >= b.length ? "od " + b[b.length - 1] + " m²" : b[x - 12] + "–" + b[x - 11] + " m²").filter(Objects::nonNull).collect(Collectors.joining(", ")));
        });
        if (s.x != null) other.add("„" + s.x + "“");
        for (char c : s.lim.toCharArray()) other.add(site.at("/limit/" + c).asText());
        return d;
    }

    static String summary(JsonNode d) {
        // The price appears only when description() set one; every item of other follows in its
        // order.
        List<String> parts = new ArrayList<>(List.of(d.get("type").asText() + ": " + d.get("kind").asText(), d.get("locality").asText()));
        if (!d.get("price").isNull()) parts.add(d.get("price").asText());
        d.get("other").forEach(x -> parts.add(x.asText()));
        return String.join(", ", parts);
    }

    static Resp similar(Req r, ObjectNode o) throws IOException {
        // A take that is no number gives a 500; a negative one lists nothing.
        int take = Integer.parseInt(r.q.getOrDefault("take", "5"));
        ObjectNode n = obj();
        ArrayNode ads = n.putArray("advertisements");
        // JsonNode.equals compares by value, so offer type and kind match by text; the offer
        // itself is left out by identity.
        offers.values().stream().filter(x -> x != o && !x.has("outdated") && x.get("offer").equals(o.get("offer")) && x.get("kind").equals(o.get("kind")))
                .sorted(Comparator.comparingDouble(x -> km(gps(o), gps(x)))).limit(Math.max(take, 0)).forEach(x -> ads.add(basic(x, r.user)));
        return json(r, n);
    }

    static ArrayNode suggest(String text) {
        ArrayNode list = MAPPER.createArrayNode();
        // Needs at least two normalized characters and stops at ten hits; a name matches when it
        // or one of its later words starts with the text, so "mes" finds "nove mesto".
        String q = norm(text);
        for (JsonNode l : localities) {
            if (q.length() < 2 || list.size() == 10 || !(norm(label(l)).startsWith(q) || norm(label(l)).contains(" " + q))) continue;
            ObjectNode n = list.addObject().put("kod", l.get("kod").asInt()).put("typ", l.get("typ").asText()).put("fullname", l.get("fullname").asText())
                    .put("url", "/" + norm(label(l)).replace(' ', '-') + "/");
            n.putObject("gps").put("lat", l.get("gps").get(0).asDouble()).put("lon", l.get("gps").get(1).asDouble());
            if (l.has("bounds")) {
                double[] b = box(l.get("bounds"));
                ObjectNode bounds = n.putObject("bounds");
                bounds.putObject("sw").put("lat", b[0]).put("lon", b[1]);
                bounds.putObject("ne").put("lat", b[2]).put("lon", b[3]);
            }
        }
        return list;
    }

    // ---- offers as the app reads them

    static ObjectNode basic(ObjectNode o, Account a) {
        String id = id(o);
        double[] g = gps(o);
        // photo_id always points at photo 1, whether or not the offer has photos.
        ObjectNode n = obj().put("id", id).put("type", o.get("type").asText()).put("photo_id", "/foto/" + id + "/1.jpg").put("place", o.get("place").asText());
        n.set("price", priceInformation(o));
        n.set("gps", latLng(g[0], g[1]));
        ArrayNode badges = badges(o);
        // The first badge in badges() order is shown: auction, then discount, then new, then top.
        if (badges.size() > 0) n.set("badge", badges.get(0));
        // unread is false here; bookmarks() and unread() overwrite it.
        return n.put("bookmarked", a != null && a.bookmarks.contains(id)).put("visited", a != null && a.visited.contains(id)).put("unread", false);
    }

    static ObjectNode priceInformation(JsonNode o) {
        // commission is true when the offer's contact has a real_estate entry; each price section
        // is added only when its field exists.
        ObjectNode p = obj().put("note", o.path("note").asText(null)).put("commission", contacts.get(o.get("contact").asText()).has("real_estate"));
        if (o.has("prev")) p.put("previous_price", fmt(o.get("prev").asDouble()) + " Kč");
        if (o.has("sale")) p.putObject("sale").put("price", o.get("sale").asDouble()).put("unit", "Kč");
        if (o.has("rent")) p.putObject("rent").put("price", o.get("rent").asDouble()).put("unit", "Kč/měsíc");
        if (o.has("adv")) p.putObject("advance").put("price", o.get("adv").asDouble()).put("unit", "Kč/měsíc");
        JsonNode au = o.get("auction");
        if (au != null) p.putObject("auction").put("increment", au.get("increment").asDouble()).put("unit", "Kč").put("opening_bid", au.get("bid").asDouble())
                .put("appraisal", au.get("appraisal").asDouble()).put("deposit", au.get("deposit").asDouble());
        return p;
    }

    static ArrayNode badges(JsonNode o) {
        ArrayNode b = MAPPER.createArrayNode();
        if (o.has("auction")) b.addObject().put("text", "Dražba").put("color", "#6A1B9A");
        if (o.has("prev")) b.addObject().put("text", "Sleva").put("color", "#D32F2F");
        if (o.get("age").asInt() <= 7) b.addObject().put("text", "Novinka").put("color", "#2E7D32");
        if (o.has("top")) b.addObject().put("text", "Top").put("color", "#F9A825");
        return b;
    }

    static ObjectNode detail(ObjectNode o, Account a) {
        // Every detail view adds the offer to the caller's visited set, but only after the answer
        // is built, so the first view still reports visited false.
        String id = id(o), type = o.get("type").asText();
        double[] g = gps(o);
        JsonNode contact = contacts.get(o.get("contact").asText());
        ObjectNode n = obj().put("id", id).put("place", o.get("place").asText()).put("url", "https://www.listings.example/" + id + "/")
                .put("note", a == null ? null : a.notes.get(id)).put("type", type).put("title", type).put("outdated", o.has("outdated"))
                .put("outdated_text", o.path("status_text").asText(null)).put("description", o.path("desc").asText());
        ArrayNode photos = n.putArray("photos"), videos = n.putArray("videos"), tours = n.putArray("virtual_tours");
        // Photo names count from 1 to the offer's photos number; none when it is missing or 0.
        for (int i = 1; i <= o.path("photos").asInt(); i++) photos.addObject().put("name", "/foto/" + id + "/" + i + ".jpg").put("title", type + " (" + i + ")");
        if (o.has("video")) videos.addObject().put("url", o.get("video").asText()).put("type", "youtube");
        if (o.has("tour")) tours.addObject().put("url", "https://www.listings.example/" + id + "/prohlidka/").put("type", "3d");
        n.set("information", information(o));
        n.set("price", priceInformation(o));
        n.set("contact", contact);
        n.set("badges", badges(o));
        JsonNode au = o.get("auction");
        if (au != null) {
            ObjectNode x = n.putObject("auction").put("type", au.get("type").asText()).put("title", au.get("title").asText())
                    .put("proposer", au.get("proposer").asText()).put("location", au.get("location").asText()).put("date", day(au.get("days").asInt()));
            ArrayNode visits = x.putArray("visits");
            au.get("visits").forEach(v -> visits.add(day(v.asInt())));
            x.set("central_address", au.get("central_address"));
        }
        if (o.has("hypo")) {
            // Monthly payment of a loan of 80 % of the price, 30 years at 4.9 %.
            double loan = o.get("sale").asDouble() * 0.8, rate = 0.049 / 12;
            // A sale of 5 000 000 gives a loan of 4 000 000 and, at a monthly rate of about
            // 0.0040833 over 360 months, a payment of about 21 229.
            n.putObject("mortgage").put("logo", "/loga/hypoteky.png").put("payment", Math.round(loan * rate / (1 - Math.pow(1 + rate, -360))))
                    .put("url", "hypoteka/?nabidka=" + id + "&cena=" + o.get("sale").asLong());
        }
        if (o.has("pdf")) n.putObject("pdf").put("url", "/" + id + "/penb.pdf").put("label", "Průkaz energetické náročnosti (PDF)");
        // "abc-123456" is shown as "ABC/123456", for offers of a real estate contact only.
        if (contact.has("real_estate")) n.put("custom_id", id.toUpperCase(Locale.ROOT).replace('-', '/'));
        int age = o.get("age").asInt();
        // age / 3 is integer division: an offer seven days old was modified two days ago.
        n.put("created_at", now - age * DAY).put("modified_at", now - age / 3 * DAY)
                .put("bookmarked", a != null && a.bookmarks.contains(id)).put("visited", a != null && a.visited.contains(id));
        ObjectNode location = n.putObject("location").put("show_location", o.has("exact"));
        location.set("gps", latLng(g[0], g[1]));
        if (o.has("street")) {
            ArrayNode line = location.putArray("street").addArray();
            o.get("street").forEach(p -> line.add(latLng(p.get(0).asDouble(), p.get(1).asDouble())));
        }
        if (a != null) a.visited.add(id);
        return n;
    }

    static ArrayNode information(JsonNode o) {
        ArrayNode info = MAPPER.createArrayNode();
        String kind = o.get("kind").asText();
        // The subtype row appears only when site names the offer's subtype; the area label depends
        // on whether the kind is land.
        JsonNode sub = site.at("/sub/" + kind + "/" + o.path("sub").asText());
        if (!sub.isMissingNode()) info.addObject().put("key", "Druh").put("value", sub.asText());
        info.addObject().put("key", kind.equals("pozemky") ? "Plocha pozemku" : "Užitná plocha").put("value", fmt(o.get("area").asDouble()) + " m<sup>2</sup>");
        letters(o.path("f").asText()).forEach((c, codes) -> codes.forEach(x ->
                info.addObject().put("key", site.at("/group/" + c).asText()).put("value", site.at("/code/" + c + x).asText())));
        // Any extra info fields of the offer follow as key and value rows in their file order.
        o.path("info").fields().forEachRemaining(e -> info.addObject().put("key", e.getKey()).put("value", e.getValue().asText()));
        return info;
    }

    // A plain PNG of one colour at the size the image URL asks for (?L300x200, ?m100x100, ...).
    static Resp image(Req r) throws IOException {
        // The first "WxH" anywhere in the query decides; each side is held to 1..1024, and without
        // one the image is 320x240.
        Matcher m = Pattern.compile("(\\d{1,4})x(\\d{1,4})").matcher(r.rawQuery);
        int w = 320, h = 240;
        if (m.find()) {
            w = Math.min(Math.max(Integer.parseInt(m.group(1)), 1), 1024);
            h = Math.min(Math.max(Integer.parseInt(m.group(2)), 1), 1024);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        // floorMod keeps a negative hash in range, and the same path always gets the same colour.
        Arrays.fill(pixels, COLORS[Math.floorMod(r.path.hashCode(), COLORS.length)]);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Resp x = new Resp();
        x.type = "image/png";
        x.body = png.toByteArray();
        return x;
    }

    // ---- helpers

    static ObjectNode obj() {
        return MAPPER.createObjectNode();
    }

    // Answers of a signed-in caller carry the profile, whose crc tells the app when to reload it.
    static Resp json(Req r, JsonNode n) throws IOException {
        // Only JSON objects take the profile; arrays such as suggest() answers never do.
        if (r.user != null && n.isObject() && !n.has("profile")) ((ObjectNode) n).set("profile", profile(r.user));
        Resp x = new Resp();
        x.body = MAPPER.writeValueAsBytes(n);
        return x;
    }

    static Resp ok(Req r, String message) throws IOException {
        return json(r, obj().put("ok", message));
    }

    static Resp err(Req r, String message) throws IOException {
        // Refusals go out with status 200 and err_title and err fields; only fail() sets another
        // status.
        return fail(r, 200, "Chyba", message);
    }

    static Resp fail(Req r, int code, String title, String message) throws IOException {
        Resp x = json(r, obj().put("err_title", title).put("err", message));
        x.code = code;
        return x;
    }

    static String id(JsonNode o) {
        return o.get("id").asText();
    }

    static double[] gps(JsonNode o) {
        // An offer's gps is [lat, lng].
        return box(o.get("gps"));
    }

    static double[] box(JsonNode numbers) {
        // Turns any JSON array of numbers into a double array of the same length.
        double[] d = new double[numbers.size()];
        for (int i = 0; i < d.length; i++) d[i] = numbers.get(i).asDouble();
        return d;
    }

    static String label(JsonNode locality) {
        // Drops a trailing parenthesized part, so "Praha 1 (Praha)" becomes "Praha 1".
        return locality.get("fullname").asText().replaceAll(" \\(.*\\)$", "");
    }

    static ObjectNode latLng(double lat, double lng) {
        return obj().put("lat", lat).put("lng", lng);
    }

    static String norm(String s) {
        // Strips accents, lower-cases and turns every run of other characters into one space:
        // "Nové Město-na Moravě" gives "nove mesto na morave".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    static String fmt(double n) {
        // Rounds and separates thousands with spaces: 1234567.6 gives "1 234 568".
        return String.format(Locale.ROOT, "%,d", Math.round(n)).replace(',', ' ');
    }

    static String day(int days) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(days) + " 10:00:00";
    }

    static double km(double[] a, double[] b) {
        // A flat approximation at 111.2 km per degree, with longitude scaled by the cosine of the
        // first point's latitude: one degree of longitude at 50° is about 71.5 km.
        double x = (b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), y = b[0] - a[0];
        return 111.2 * Math.sqrt(x * x + y * y);
    }

    static double[] around(double[] g, double km) {
        // km is the half-size of the box: 10 km at latitude 50 gives about ±0.090° latitude and
        // ±0.140° longitude.
        double lat = km / 111.2, lng = lat / Math.cos(Math.toRadians(g[0]));
        return new double[]{g[0] - lat, g[1] - lng, g[0] + lat, g[1] + lng};
    }

    static boolean inside(double[] g, double[] box) {
        // Edges count as inside.
        return g[0] >= box[0] && g[0] <= box[2] && g[1] >= box[1] && g[1] <= box[3];
    }

    static double[] center(double[] box) {
        return new double[]{(box[0] + box[2]) / 2, (box[1] + box[3]) / 2};
    }

    // The offers' area with a margin; all of Czechia when there are none.
    static double[] bounds(List<ObjectNode> list) {
        // Each offer widens the box by 0.01° on every side; the start values are beaten by the
        // first offer.
        if (list.isEmpty()) return new double[]{48.55, 12.09, 51.06, 18.86};
        double[] b = {90, 180, -90, -180};
        for (ObjectNode o : list) {
            double[] g = gps(o);
            b = new double[]{Math.min(b[0], g[0] - 0.01), Math.min(b[1], g[1] - 0.01), Math.max(b[2], g[0] + 0.01), Math.max(b[3], g[1] + 0.01)};
        }
        return b;
    }

    static int zoom(double[] box) {
        // Latitude span weighs 1.6 times as much as longitude span. The whole-country box spans
        // 6.77° of longitude against 4.02 weighted, giving floor(log2(360/6.77)) = 5, held within
        // 3..18.
        double span = Math.max(box[3] - box[1], (box[2] - box[0]) * 1.6);
        return (int) Math.max(3, Math.min(18, Math.floor(Math.log(360 / span) / Math.log(2))));
    }

    // The smallest locality whose bounds hold the whole area; the whole country where none does.
    static String where(double[] area) {
        JsonNode best = null;
        double size = Double.MAX_VALUE;
        for (JsonNode l : localities) {
            if (!l.has("bounds")) continue;
            double[] b = box(l.get("bounds"));
            double s = (b[2] - b[0]) * (b[3] - b[1]);
            // Both corners of the area must lie inside, and size is compared as the product of the
            // degree spans.
            if (inside(area, b) && inside(new double[]{area[2], area[3]}, b) && s < size) {
                size = s;
                best = l;
            }
        }
        return best == null ? "Celá Česká republika" : label(best);
    }
}
