/*
 * Wraps a libGDX Net.HttpRequest. The constructor builds the whole request: the server URL prefix,
 * a timeout, a JSON content type, an Authorization header from the shared static token, and a JSON
 * body for POST. sendRequest hands it to Gdx.net, which calls back asynchronously. Only status 200
 * counts as success and has its body parsed with Gson into the requested type. Every other outcome
 * goes to the error handler, and a null handler means that outcome is ignored. The static token is
 * shared by all instances, set by AppManApi once the user-token call succeeds.
 */
package talreTor.request;

import talreTor.Config;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class JsonRequest<T> {

    private final static String TAG = "talreTor.JsonRequest";

    static enum HttpMethod {
        GET, POST
    }

    private Net.HttpRequest _httpRequest;

    /**
     * Written in a response callback and read whenever a new request is built; volatile makes the
     * write visible to threads that build later requests.
     */
    public static volatile String token;

    private JsonRequest(final String url, final HttpMethod httpMethod, Object request) {
        _httpRequest = new Net.HttpRequest(httpMethod.name());
        _httpRequest.setUrl(Config.APPMAN_SERVER_URL + url);
        // Timeout is in milliseconds, so requests give up after 5 seconds.
        _httpRequest.setTimeOut(5000);

        _httpRequest.setHeader("Content-Type", "application/json");
        // The user-token endpoint is the call that obtains the token, so it is the one request
        // sent without Authorization. The check compares the relative url before the server prefix
        // is added.
        if (!url.equals(Config.APPMAN_GET_USER_TOKEN)) {
            _httpRequest.setHeader("Authorization", token);
        }
        if (httpMethod == HttpMethod.POST) {
            // GET requests get no body. POST bodies come from getJsonRequest, which keeps null
            // fields.
            _httpRequest.setContent(getJsonRequest(request));
        }

        // This log uses a plain Gson, so null fields are left out of the logged text even though
        // the sent body includes them; for GET it logs null.
        Gdx.app.log(TAG, "URL: " + _httpRequest.getUrl() + "(" + new Gson().toJson(request) + ")");
    }

    public JsonRequest(final String url, Object request) {
        this(url, HttpMethod.POST, request);
    }

    public JsonRequest(final String url) {
        this(url, HttpMethod.GET, null);
    }

    public void sendRequest(final Type responseType, final ISuccessHandler<T> successHandler, final IErrorHandler errorHandler) {
        Gdx.net.sendHttpRequest(_httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(final Net.HttpResponse httpResponse) {

                final String result = httpResponse.getResultAsString();

                if (httpResponse.getStatus() != null) {
                    Gdx.app.log(TAG, "URL: " + _httpRequest.getUrl() + "(" + httpResponse.getStatus().getStatusCode() + "):" + "\nGot JSON: " + result);

                    // Any other code, such as 201 or 404, is treated as an error and gets the raw
                    // body string.
                    if (httpResponse.getStatus().getStatusCode() == 200) {
                        if (successHandler != null) {
                            // An empty response body (null result) skips parsing and hands null to
                            // the success handler.
                            successHandler.handle(result != null ? new Gson().fromJson(result, responseType) : null);
                        }
                    } else {
                        if (errorHandler != null) {
                            errorHandler.handle(result);
                        }
                    }
                } else if (errorHandler != null) {
                    // The listener reports false both when no status is available and on
                    // cancellation, so the handler cannot tell these two cases apart.
                    errorHandler.handle(false);
                }
            }

            @Override
            public void failed(final Throwable t) {
                if (errorHandler != null) {
                    errorHandler.handle(t);
                }
            }

            @Override
            public void cancelled() {
                if (errorHandler != null) {
                    errorHandler.handle(false);
                }
            }
        });
    }

    /**
     * Passes no type and no handlers, so the reply is only logged and never parsed.
     */
    public void sendRequest() {
        sendRequest(null, null, null);
    }

    /**
     * Serializes with nulls kept, reparses, and re-stringifies as an array or object. A null
     * request yields the empty string. Any exception, including a top-level value that is neither
     * array nor object (getAsJsonObject throws), is logged and also yields the empty string as the
     * body.
     */
    private String getJsonRequest(final Object requestObject) {
        String strResult = "";
        JsonParser parser = new JsonParser();

        if (requestObject != null) {
            try {
                final GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();
                final Gson gson = gb.create();
                final JsonElement result = parser.parse(gson.toJson(requestObject));
                if (result.isJsonArray()) {
                    strResult = result.getAsJsonArray().toString();
                } else {
                    strResult = result.getAsJsonObject().toString();
                }
            } catch (final Exception ex) {
                Gdx.app.log(TAG, "getJsonRequest error: " + ex.getMessage());
            }
        }

        return strResult;
    }
}
