/*
 * Callback that takes a successful request's result of type T.
 */
package talreTor.responseHandler;

public interface ISuccessHandler<T> {
    void handle(T result);
}
