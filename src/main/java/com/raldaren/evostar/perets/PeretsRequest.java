/*
 * Sends HTTP calls to the game server through libGDX Net and passes the decoded result to a
 * LoadingActionListener. The public makeGetRequest and makePostRequest overloads fill in the
 * method, default to adding the Authorization header, and read the token from Perets.getToken()
 * unless one is passed in. Every one of them ends in the private seven-argument makeRequest, which
 * builds the request with getBody and getHttpRequest and sends it asynchronously. On status 200
 * the body is parsed with Gson into the requested type, or wrapped raw for
 * PeretsUnreflectedResult. Any other status, or a transport failure, becomes a PeretsError
 * delivered to onFail.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.PeretsResult;
import com.raldaren.evostar.perets.Results.PeretsUnreflectedResult;

public class PeretsRequest {

    public static final String TAG = "PeretsRequest";

	
	/**
	 * Core path for all requests; a null listener is allowed, in which case the response is only
	 * logged.
	 */
	private static <T extends PeretsResult> void makeRequest(final String url, String method, Object params, final LoadingActionListener<T> actionCompleteListener, final Class<T> resultType, boolean addToken, String token) {
		Net.HttpRequest request = PeretsRequest.getHttpRequest(url, method, PeretsRequest.getBody(params), addToken, token);
		
		Gdx.net.sendHttpRequest (request, new Net.HttpResponseListener() {
			
			@Override 
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The body is read once, before the status check, so the same text can be logged
				// and then used for either the success or the error path.
				String httpResult = httpResponse.getResultAsString();

                L.logMessage(TAG, "URL: " + url + "(" + httpResponse.getStatus().getStatusCode() + "):\nGot JSON: " + httpResult);

				// Only exactly 200 counts as success; a 201 or 204 goes to onFail with its body.
				if(httpResponse.getStatus().getStatusCode() == 200) {
					if(actionCompleteListener != null) {
                        // Uses exact class equality, so a subclass of PeretsUnreflectedResult is
                        // parsed through Gson instead of being wrapped raw.
                        if(resultType.equals(PeretsUnreflectedResult.class)) {
                            // A null body yields onComplete(null) rather than onFail. The
                            // unchecked cast holds because T is PeretsUnreflectedResult on this
                            // branch.
                            actionCompleteListener.onComplete(httpResult != null ? (T) new PeretsUnreflectedResult(httpResult) : null);
                        } else {
                            // A body that does not fit resultType makes Gson throw inside this
                            // callback; the exception is not caught here and does not reach
                            // onFail.
                            actionCompleteListener.onComplete(httpResult != null ? GsonHelper.gson().fromJson(httpResult, resultType) : null);
                        }
					}
				} else {
					if(actionCompleteListener!=null) {
						actionCompleteListener.onFail(new PeretsError(httpResponse.getStatus().getStatusCode(), httpResult));
					}
				}
					
			}
			
			@Override
			public void failed(Throwable t) {
                L.logMessage(TAG, "Error: " + t.getMessage());

                if(actionCompleteListener!=null) {
					// Status 0 marks a transport failure, which distinguishes it from any real
					// HTTP status code.
					actionCompleteListener.onFail(new PeretsError(0, t.getMessage()));
				}
			}
			
			@Override
			public void cancelled() {
                // Cancellation only logs; the listener gets neither onComplete nor onFail.
                L.logMessage(TAG, "CANCELED");
			}
		});
	}

    /**
     * Same as the core method with the type argument moved last; the raw Class overload of
     * makePostRequest reaches the core through this method.
     */
    private static <T extends PeretsResult> void makeRequest(String url, String method, Object params, final LoadingActionListener<T> actionCompleteListener, boolean addToken, String token, Class<T> resultType){
        makeRequest(url, method, params, actionCompleteListener,resultType, addToken, token);
    }

    /**
     * Fixes the result type to PeretsResult and takes the current token from Perets.getToken().
     */
    private static void makeRequest(String url, String method, Object params, LoadingActionListener<PeretsResult> actionCompleteListener, boolean addToken) {
        makeRequest(url, method, params, actionCompleteListener, PeretsResult.class, addToken, Perets.getToken());
    }

    public static <T extends PeretsResult> void makeGetRequest(LoadingActionListener<T> actionCompleteListener,
                                                               Class<T> resultType, String url)
    {
        // Defaults addToken to true.
        makeGetRequest(url,actionCompleteListener,resultType,true);
    }

    public static <T extends PeretsResult> void makeGetRequest(String url,
                                                               LoadingActionListener<T> actionCompleteListener,
                                                               Class<T> resultType, boolean addToken)
    {
        // GET requests send a null body, because getBody(null) returns null.
        makeRequest(url, "GET", null, actionCompleteListener, resultType, addToken,Perets.getToken());
    }

    public static <T extends PeretsResult> void makePostRequest(String url,
                                                                Object params,
                                                                LoadingActionListener<T> actionCompleteListener, Class<T> resultType) {
        makeRequest(url, "POST", params, actionCompleteListener,resultType, true, Perets.getToken());
    }

    public static <T extends PeretsResult> void makePostRequest(String url,
                                                                Object params,
                                                                LoadingActionListener<T> actionCompleteListener, Class<T> resultType, boolean addToken) {
        makeRequest(url, "POST", params, actionCompleteListener, resultType, addToken, Perets.getToken());
    }

    public static void makeGetRequest(String url, LoadingActionListener<PeretsResult> actionCompleteListener) {
		makeRequest(url, "GET", null, actionCompleteListener, true);
	}

    /**
     * The only public overload that lets the caller supply the Authorization token instead of
     * using Perets.getToken().
     */
    public static <T extends PeretsResult> void makePostRequest(String url, Object params, LoadingActionListener<PeretsResult> actionCompleteListener, Class resultType, boolean addToken,String token) {
        makeRequest(url, "POST", params, actionCompleteListener, addToken, token, resultType);
    }

    public static void makePostRequest(String url, Object params, LoadingActionListener<PeretsResult> actionCompleteListener,boolean addToken) {
        makeRequest(url, "POST", params, actionCompleteListener, addToken);
    }

    public static void makePostRequest(String url, Object params, LoadingActionListener<PeretsResult> actionCompleteListener) {
        makeRequest(url, "POST", params, actionCompleteListener, true);
    }

    /**
     * Builds a request with an empty-string body and the current token.
     */
    private static Net.HttpRequest getHttpRequest(String url, String method, boolean isAddToken) {
		return getHttpRequest(url, method, "", isAddToken, Perets.getToken());
	}
	
	private static Net.HttpRequest getHttpRequest(String url, String method, Object params, boolean isAddToken) {
		return getHttpRequest(url, method, getBody(params), isAddToken, Perets.getToken());
	}
	
	/**
	 * A String is sent as-is, so already-serialized JSON is not encoded twice; any other object
	 * goes through Gson; null stays null.
	 */
	private static String getBody(Object params) {
		String resultStr = null;
        if (params != null) {
            if (params instanceof String) {
                resultStr = (String) params;
            } else {
                resultStr = GsonHelper.gson().toJson(params);
            }
        }

        return resultStr;
	}
	
	public static Net.HttpRequest getHttpRequest(String url, String method, String bodyJson, boolean isAddToken, String token) {
		Net.HttpRequest request = new Net.HttpRequest(method);
		// The timeout is read from PeretsApiConfig at build time, so a change there affects the
		// next request built.
		request.setTimeOut(PeretsApiConfig.DEFAULT_REQUEST_TIMEOUT);
		request.setUrl(url);
		request.setHeader("Content-Type", "application/json"); 
		request.setContent(bodyJson);
		// The token is set as the raw Authorization value, with no scheme prefix added.
		if(isAddToken) {
			request.setHeader("Authorization", token);
		}

        // Add game version & platform to request
        request.setHeader("v", String.valueOf(AppConsts.VERSION));
        // Requires DragonRollX.instance to exist before the first request is built, since its
        // platform helper is dereferenced here.
        request.setHeader("p", DragonRollX.instance.PlatformHelper().getPlatform());

		return request;
	}

	

}
