// The project's small stand-in for ksoap2: an envelope whose body is a SoapObject.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** ASMX style: the method element declares its namespace as default, so the parameters share it. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        // Returns bodyIn unchanged, while ksoap2 throws a SoapFault it finds there.
        return bodyIn;
    }

    @Override
    public void writeBody(XmlSerializer xs) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String name = request.name.trim();
        String ns = dotNet ? request.namespace : "";
        if (dotNet) xs.setPrefix("", request.namespace);
        xs.startTag(request.namespace, name);
        for (PropertyInfo pi : request.properties) {
            xs.startTag(ns, pi.name);
            if (pi.value != null) xs.text(pi.value.toString());
            xs.endTag(ns, pi.name);
        }
        xs.endTag(request.namespace, name);
    }
}
