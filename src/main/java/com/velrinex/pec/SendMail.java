/*
 * Builds an authenticated SMTP session from the host and port constants and sends one message per
 * call. Each call starts a new thread, so several sends can run at once. The method returns before
 * the mail is sent, and the caller never learns whether sending worked.
 */
package com.velrinex.pec;

import android.content.Context;
import android.util.Log;

import com.velrinex.pec.utils.ApplicationConstants;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through the SMTP server of ApplicationConstants, logged in with the
 * service credentials. The mail goes out on its own thread, so callers on the UI thread are not
 * blocked; a failure is only logged.
 */
public class SendMail {

    public void sendMail(Context context, final String to, final String subject, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new Properties object and Session on each call, so no sends share mail state.
                Properties props = new Properties();
                props.put("mail.smtp.host", ApplicationConstants.MAIL_HOST);
                // The port is converted to a string because Properties lookups read only string
                // values.
                props.put("mail.smtp.port", String.valueOf(ApplicationConstants.MAIL_PORT));
                // With auth on, the session asks the Authenticator below for the login when it
                // connects.
                props.put("mail.smtp.auth", "true");
                Session session = Session.getInstance(props, new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(Utils.EMAIL, Utils.PASSWORD);
                    }
                });
                try {
                    MimeMessage message = new MimeMessage(session);
                    message.setFrom(new InternetAddress(Utils.EMAIL));
                    // parse accepts a comma-separated list, so to may name several recipients; a
                    // malformed address throws and is only logged.
                    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
                    message.setSubject(subject);
                    message.setText(body);
                    // Transport.send connects, sends and closes in one call, blocking only this
                    // worker thread.
                    Transport.send(message);
                } catch (Exception e) {
                    Log.e("SendMail", "Mail not sent to " + to, e);
                }
            }
        }).start();
    }
}
