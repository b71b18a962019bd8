/*
 * Sends one HTTP request per Execute call to the fixed URL, carrying every header added so far,
 * and packs the status code and the whole body into an ExecuteResult. AddHeader collects the
 * headers, and they must be added before Execute, because Execute reads them while building the
 * connection. The connection is disconnected in a finally block, so it is released even when
 * reading the body throws.
 */
package APICommunicator;

import Entities.ExecuteResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain HTTP client: sends a request to one URL with the added headers and returns the status
 * code and the response body.
 */
public class RestClient {

    public enum RequestMethod {
        GET,
        POST
    }

    private final String url;
    /**
     * LinkedHashMap sends headers in the order they were added; adding the same name again
     * replaces the earlier value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RestClient(String url) {
        this.url = url;
    }

    public void AddHeader(String name, String value) {
        headers.put(name, value);
    }

    public ExecuteResult Execute(RequestMethod method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            ExecuteResult result = new ExecuteResult();
            // getResponseCode sends the request, so every header has to be set by the loop above
            // before this call.
            result.ResponseCode = connection.getResponseCode();
            // A status of 400 or above reads the error stream, so a 404 page still ends up in
            // ResponseMessage instead of surfacing as an exception; either stream may be null,
            // hence the check below.
            InputStream in = result.ResponseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Decoded as UTF-8 whatever charset the response declares; an empty string when there
            // was no stream.
            result.ResponseMessage = body.toString("UTF-8");
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
