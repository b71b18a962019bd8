// The project's small stand-in for ksoap2: the SOAP 1.1 envelope.
package org.ksoap2;

import java.io.IOException;

import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer xs) throws IOException {
        xs.setPrefix("soap", ENV);
        xs.startTag(ENV, "Envelope");
        if (headerOut != null) {
            xs.startTag(ENV, "Header");
            for (Element e : headerOut) e.write(xs);
            xs.endTag(ENV, "Header");
        }
        xs.startTag(ENV, "Body");
        writeBody(xs);
        xs.endTag(ENV, "Body");
        xs.endTag(ENV, "Envelope");
    }

    /**
     * Writes nothing, unlike ksoap2's base envelope, which writes bodyOut as a kdom node.
     */
    public void writeBody(XmlSerializer xs) throws IOException {
    }

    /** Keeps the first child of the body's response element as bodyIn; a fault throws its faultstring. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        int bodyDepth = -1;
        boolean fault = false;
        for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
            if (t != XmlPullParser.START_TAG) continue;
            String name = p.getName();
            if (bodyDepth < 0) {
                if ("Body".equals(name) && ENV.equals(p.getNamespace())) bodyDepth = p.getDepth();
            } else if (p.getDepth() == bodyDepth + 1) {
                fault = "Fault".equals(name) && ENV.equals(p.getNamespace());
            } else if (p.getDepth() == bodyDepth + 2) {
                String text = p.nextText();
                if (!fault) {
                    bodyIn = new SoapPrimitive(text);
                    return;
                }
                // A fault throws a plain IOException here, while ksoap2 keeps a SoapFault in
                // bodyIn for getResponse to throw.
                if ("faultstring".equals(name)) throw new IOException(text);
            }
        }
    }
}
