/*
 * Gathers the addresses, mail settings and API login the app uses, and builds the SOAP AuthHeader
 * that DataService calls send. Every value is read from a System property once, when the class
 * loads, and falls back to a built-in default. The fields are public and not final, so code such
 * as the job tests can reassign them while running.
 */
package com.velrinex.pec.utils;

import com.velrinex.pec.Utils;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Addresses of the services the app talks to. Each can be overridden with a System property, so a
 * run can point the app at other servers.
 */
public class ApplicationConstants {

    /**
     * The namespace given to the AuthHeader element and to its Email and Password children.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    public static String SERVICE_URL = System.getProperty("pec.service.url", "https://webapi.pec.org.pk/DataService.asmx?WSDL");
    public static String WEB_URL = System.getProperty("pec.web.url", "https://pec.org.pk/");
    public static String MAIL_HOST = System.getProperty("pec.mail.host", "smtp.sample.example");
    /**
     * Parsed when the class loads, so a port property that is not a number throws
     * NumberFormatException during class initialisation.
     */
    public static int MAIL_PORT = Integer.parseInt(System.getProperty("pec.mail.port", "587"));
    public static String API_URL = System.getProperty("pec.api.url", "https://webapi.pec.org.pk/");
    /** The login that LoginService's requests carry as HTTP basic auth. */
    public static String API_USER = System.getProperty("pec.api.user", "YOUR_USERNAME");
    public static String API_PASSWORD = System.getProperty("pec.api.password", "YOUR_PASSWORD");

    /**
     * The SOAP header that every DataService call carries: the service credentials in an
     * AuthHeader element.
     */
    public static Element buildAuthHeader() {
        // Mapping the empty prefix to NAMESPACE makes it the default namespace, so the header and
        // its children are written without a prefix.
        Element header = new Element().createElement(NAMESPACE, "AuthHeader");
        header.setPrefix("", NAMESPACE);
        Element email = header.createElement(NAMESPACE, "Email");
        // The header takes its credentials from Utils.EMAIL and Utils.PASSWORD, not from API_USER
        // and API_PASSWORD.
        email.addChild(Node.TEXT, Utils.EMAIL);
        header.addChild(Node.ELEMENT, email);
        Element password = header.createElement(NAMESPACE, "Password");
        password.addChild(Node.TEXT, Utils.PASSWORD);
        header.addChild(Node.ELEMENT, password);
        return header;
    }
}
