// Replaces the app's remote servers (RESOURCES.md §6: portal.example, aurora.example, app.example,
// service.example, health-portal.example, covid-app.example, media.example) and the route service
// (maps.googleapis.com directions) with one JDK HTTP server on 127.0.0.1, for the tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Test API: start(), received(name), setDown(boolean), base(). State lives in System properties
 * (stub.port, stub.down, stub.received; stub.log=true prints each request) so every class loader
 * (Robolectric sandboxes) sees the same server.
 */
public final class StubServer {
    /**
     * Runs one loopback JDK HTTP server and installs a URL stream handler factory, so connections
     * to the hosts listed here reach it with the host put in front of the path. handle answers
     * each request with a data file from FEEDS, a checked form appended to the received log, a
     * computed route, or a placeholder file. start must run first, because base, received and mail
     * read the port and log path it stores in System properties.
     */
    static final List<String> HOSTS = Arrays.asList("portal.example", "aurora.example", "app.example",
            "service.example", "health-portal.example", "covid-app.example", "media.example", "maps.googleapis.com");

    // method, host + path, data file under stubs/server/data (stub.data)
    static final String[][] FEEDS = {
            {"POST", "/portal.example/api/vitrines.json", "vitrines.json"},
            {"POST", "/aurora.example/api/bebes.php", "bebes.json"},
            {"GET", "/app.example/api/sedime.php", "medicamentos.json"},
            {"POST", "/portal.example/ativa/sa_orientacoes.php", "orientacoes_saude_ativa.json"},
            {"POST", "/portal.example/api/fique_saudavel.php", "orientacoes_saude_naval.json"},
            {"POST", "/portal.example/total/st_orientacoes.php", "orientacoes_saude_total.json"},
            {"POST", "/media.example/saudeativa/sa_videos.json", "videos_saude_ativa.json"},
            {"POST", "/media.example/podcast/videos_sn.json", "videos_saude_naval.json"},
            {"POST", "/media.example/saudetotal/st_videos.json", "videos_saude_total.json"},
            {"POST", "/media.example/podcast/videos.json", "videos_covid.json"},
            {"POST", "/health-portal.example/saudeativa/sa_podcast.json", "podcast_saude_ativa.json"},
            {"POST", "/health-portal.example/podcast/podcast.json", "podcast_saude_naval.json"},
            {"POST", "/health-portal.example/saudetotal/st_podcast.json", "podcast_saude_total.json"},
            {"POST", "/service.example/podcast/covid.json", "podcast_covid.json"},
            {"POST", "/covid-app.example/app/covid/cartazes.json", "cartazes.json"},
            {"POST", "/covid-app.example/app/covidNews.json", "noticias_covid.json"},
    };
    static final String[] CONTACT = {"email", "msg"};
    static final String[] BABY = {"nome", "data", "mae", "email"};
    static final String[] SURVEY = {"servico", "unidade", "sigla", "espec", "resposta1", "resposta2", "resposta3",
            "resposta4", "resposta5", "nome", "posto", "nip", "telefone", "email", "comentario", "unidadeOrigem",
            "municipio", "estado", "convenio"};

    private StubServer() {
    }

    /** Starts the server and routes the app's URLs to it, once per JVM; each call brings it back up. */
    public static synchronized void start() {
        setDown(false);
        // A set port means the server already exists, so later calls only clear the down flag; the
        // factory below can be installed only once per JVM, since URL.setURLStreamHandlerFactory
        // throws on a second call.
        if (System.getProperty("stub.port") != null) return;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            int port = server.getAddress().getPort();
            File dir = new File(System.getProperty("stub.dir", "target"));
            dir.mkdirs();
            File log = new File(dir, "stub-received-" + port + ".txt");
            Files.write(log.toPath(), new byte[0]);
            log.deleteOnExit();
            System.setProperty("stub.received", log.getAbsolutePath());
            System.setProperty("stub.port", String.valueOf(port));
            // Context URLs made before the factory keep the JDK's own handlers
            URL http = new URL("http://127.0.0.1/"), https = new URL("https://127.0.0.1/");
            // URLs for hosts not in the list are re-parsed against these contexts, whose JDK
            // handlers were fixed before the factory existed, so they never loop back into Router;
            // listed hosts always go over plain http.
            Router toHttp = new Router(http, http), toHttps = new Router(https, http);
            URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? toHttp : "https".equals(p) ? toHttps : null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://127.0.0.1:port of the running server. */
    public static String base() {
        return "http://127.0.0.1:" + System.getProperty("stub.port");
    }

    /** While true every answer is HTTP 500. */
    public static void setDown(boolean down) {
        System.setProperty("stub.down", String.valueOf(down));
    }

    /** Params of the messages the mailer name (e.g. "contato_app.php") accepted, in order. */
    public static List<Map<String, String>> received(String name) {
        List<Map<String, String>> out = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File(System.getProperty("stub.received")).toPath())) {
                String[] parts = line.split("\t", 2);
                if (parts[0].equals(name)) out.add(parse(parts[1]));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server on " + base() + ", e.g. curl -X POST " + base() + "/portal.example/api/vitrines.json");
        Thread.currentThread().join();
    }

    /** Sends the listed hosts to the stub server (path prefixed with the host), others to the JDK's handler. */
    static final class Router extends URLStreamHandler {
        final URL context, local;

        Router(URL context, URL local) {
            this.context = context;
            this.local = local;
        }

        URL target(URL u) throws IOException {
            String host = u.getHost().toLowerCase(Locale.ROOT);
            if (!HOSTS.contains(host)) return new URL(context, u.toExternalForm());
            return new URL(local, base() + "/" + host + u.getFile());
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return target(u).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return HOSTS.contains(u.getHost().toLowerCase(Locale.ROOT))
                    ? target(u).openConnection(Proxy.NO_PROXY) : target(u).openConnection(p);
        }

        @Override
        protected int getDefaultPort() {
            return context.getDefaultPort();
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parse(query == null ? "" : query);
            // Body values replace query values that have the same key.
            params.putAll(parse(body));
            if (Boolean.getBoolean("stub.down")) {
                send(ex, 500, "text/plain", "Servidor indisponível");
                return;
            }
            for (String[] feed : FEEDS) {
                if (feed[1].equals(path)) {
                    // A feed path with the wrong method gets 405 and is not tried against the
                    // rules below.
                    if (feed[0].equals(method)) sendFile(ex, feed[2]);
                    else send(ex, 405, "text/plain", "Método não permitido");
                    return;
                }
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/service.example/api/") && name.endsWith(".json") && method.equals("POST")) {
                sendFile(ex, "agenda_" + name);
            } else if (path.equals("/portal.example/mailer/contato_app.php") && method.equals("POST")) {
                mail(ex, name, params, CONTACT, true, "text/plain", "Mensagem enviada com sucesso!");
            } else if (path.startsWith("/health-portal.example/mailer/") && name.endsWith(".php")
                    && method.equals("POST")) {
                mail(ex, name, params, SURVEY, false, "text/plain", "Pesquisa enviada com sucesso!");
            } else if (path.equals("/aurora.example/mailer/solicitacao_bebes.php") && method.equals("GET")) {
                mail(ex, name, params, BABY, true, "application/json", "{\"mensagem\":\"Solicitação enviada com sucesso!\"}");
            } else if (path.equals("/maps.googleapis.com/maps/api/directions/json") && method.equals("GET")) {
                send(ex, 200, "application/json", Route.directions(params.get("origin"), params.get("destination")));
            } else if (Placeholders.file(name) != null) {
                send(ex, 200, Placeholders.type(name), Placeholders.file(name));
            } else {
                send(ex, 404, "text/plain", "Não encontrado");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Records the message if every key is present (and non-empty when nonEmpty), else answers 400. */
    static void mail(HttpExchange ex, String name, Map<String, String> params, String[] keys, boolean nonEmpty,
                     String type, String answer) throws IOException {
        for (String key : keys) {
            String value = params.get(key);
            // With nonEmpty false, as for surveys, blank fields pass but absent ones do not.
            if (value == null || nonEmpty && value.trim().isEmpty()) {
                String error = "Campo obrigatório ausente: " + key;
                send(ex, 400, type, type.equals("text/plain") ? error : "{\"erro\":\"" + error + "\"}");
                return;
            }
        }
        StringBuilder line = new StringBuilder(name).append('\t');
        for (Map.Entry<String, String> e : params.entrySet()) {
            line.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        // Handler threads run concurrently, so appends to the shared log are serialised on the
        // class.
        synchronized (StubServer.class) {
            Files.write(new File(System.getProperty("stub.received")).toPath(),
                    (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
        send(ex, 200, type, answer);
    }

    static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without '=' maps to an empty value, so "a&b=2" gives a="" and b="2".
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static void sendFile(HttpExchange ex, String file) throws IOException {
        File f = new File(System.getProperty("stub.data", "stubs/server/data"), file);
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "Não encontrado");
            return;
        }
        send(ex, 200, "application/json", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                .replace("{{base}}", base()));
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (Boolean.getBoolean("stub.log")) {
            System.err.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        // -1 tells HttpExchange there is no body; 0 would mean chunked.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
