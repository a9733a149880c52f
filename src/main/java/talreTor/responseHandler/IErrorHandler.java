package talreTor.responseHandler;

/**
 * result is the response body (String) for a status other than 200, the Throwable of a failed
 * request, or false when there is no status or the request was cancelled.
 */
public interface IErrorHandler {
    void handle(Object result);
}
