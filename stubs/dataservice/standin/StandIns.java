package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.velrinex.pec.Utils;
import com.velrinex.pec.utils.ApplicationConstants;

/** Starts the stand-ins of the DataService, the web site and the mail server once, and points the app's settings at them. */
public final class StandIns {
    public static DataServiceStandIn service;
    public static GreenMail mail;

    public static synchronized void start() {
        if (service == null) {
            mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
            mail.setUser(Utils.EMAIL, Utils.PASSWORD);
            DataServiceStandIn.onDaemonThread(mail::start);
            service = DataServiceStandIn.start();
        }
        ApplicationConstants.SERVICE_URL = service.serviceUrl();
        ApplicationConstants.WEB_URL = service.webUrl();
        ApplicationConstants.MAIL_HOST = "127.0.0.1";
        ApplicationConstants.MAIL_PORT = mail.getSmtp().getPort();
    }
}
