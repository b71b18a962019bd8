package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the DataService SOAP web service (ASMX) and the web site pages the app fetches,
 * answering from dataservice.json and site/*.html.
 */
public class DataServiceStandIn {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";
    private static final String XML = "text/xml; charset=utf-8";

    /** Requests received per operation name. */
    public final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final HttpServer server;

    private DataServiceStandIn() throws Exception {
        try (InputStream in = DataServiceStandIn.class.getResourceAsStream("dataservice.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    public static DataServiceStandIn start() {
        try {
            DataServiceStandIn s = new DataServiceStandIn();
            onDaemonThread(s.server::start);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs r on a daemon thread, so that the threads it starts are daemons too. */
    static void onDaemonThread(Runnable r) {
        FutureTask<Void> task = new FutureTask<>(r, null);
        Thread t = new Thread(task);
        t.setDaemon(true);
        t.start();
        try {
            task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String serviceUrl() {
        return webUrl() + "DataService.asmx?WSDL";
    }

    public String webUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("DataService.asmx") && ex.getRequestMethod().equals("POST")) {
                soap(ex);
            } else {
                page(ex, path.replaceAll("^/|/$", ""));
            }
        } catch (Exception e) {
            send(ex, 500, XML, fault("Server", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        Element envelope;
        try (InputStream in = ex.getRequestBody()) {
            envelope = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            send(ex, 500, XML, fault("Client", "Bad SOAP request: " + e.getMessage()));
            return;
        }
        Element body = first(children(envelope, "Body"));
        Element call = body == null ? null : first(children(body, null));
        String op = call == null ? "" : call.getLocalName().trim();
        calls.merge(op, 1, Integer::sum);
        Element header = first(children(envelope, "Header"));
        JsonObject answers = data.getAsJsonObject(op);
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replaceAll("^\"|\"$", "");
        String error = header == null || header.getElementsByTagNameNS(TEMPURI, "AuthHeader").getLength() == 0
                ? "Missing AuthHeader" : answers == null ? "Unknown operation: " + op
                : !action.equals(TEMPURI + op) ? "Server did not recognize the value of HTTP Header SOAPAction: " + action : null;
        if (error != null) {
            send(ex, 500, XML, fault("Client", error));
            return;
        }
        List<String> values = new ArrayList<>();
        for (Element p : children(call, null)) {
            values.add(p.getTextContent());
        }
        JsonElement answer = answers.getAsJsonObject("records").get(String.join("|", values));
        // Replies are fixed JSON read once at construction and never changed, so the same
        // parameters always get the same Result text and no call affects a later one.
        String json = (answer != null ? answer : answers.get("unknown")).toString();
        send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
                + "\"><soap:Body><" + op + "Response xmlns=\"" + TEMPURI + "\"><" + op + "Result>" + escape(json) + "</" + op
                + "Result></" + op + "Response></soap:Body></soap:Envelope>");
    }

    private void page(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[a-z-]+") ? DataServiceStandIn.class.getResourceAsStream("site/" + name + ".html") : null;
        if (in == null) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        try (InputStream page = in) {
            send(ex, 200, "text/html; charset=utf-8", new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static List<Element> children(Element parent, String soapName) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (soapName == null || SOAP.equals(n.getNamespaceURI()) && soapName.equals(n.getLocalName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(List<Element> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><soap:Fault><faultcode>soap:"
                + code + "</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
