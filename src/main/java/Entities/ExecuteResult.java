/*
 * A plain holder that RestClient.Execute fills with the status code and the decoded body.
 */
package Entities;

/**
 * The outcome of a RestClient call: the HTTP status code and the response body.
 */
public class ExecuteResult {
    public int ResponseCode;
    public String ResponseMessage;
}
