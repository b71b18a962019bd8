// The project's small stand-in for ksoap2: posts an envelope over HTTP and reads the answer.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer xs = new KXmlSerializer();
        xs.setOutput(request, "UTF-8");
        envelope.write(xs);
        xs.flush();

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            con.setFixedLengthStreamingMode(request.size());
            try (OutputStream out = con.getOutputStream()) {
                request.writeTo(out);
            }
            int code = con.getResponseCode();
            try (InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream()) {
                if (in != null) {
                    XmlPullParser p = new KXmlParser();
                    p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                    p.setInput(in, null);
                    envelope.parse(p);
                }
            } catch (XmlPullParserException e) {
                if (code < 400) throw e;
            }
            // Error statuses throw a plain IOException here, while ksoap2 throws
            // HttpResponseException, which carries the status code.
            if (code >= 400) throw new IOException("HTTP " + code + " " + con.getResponseMessage());
        } finally {
            con.disconnect();
        }
    }
}
