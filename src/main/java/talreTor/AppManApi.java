/*
 * Turns each analytics call into one JsonRequest aimed at a Config endpoint, formatting a name
 * into the URL where needed, and sends it without waiting for a reply. getUserToken is the only
 * call that reads a response: on success it stores the returned token in the static
 * JsonRequest.token. The other calls check that field and do nothing while it is null, and
 * JsonRequest puts it in the Authorization header. reportInstallationRequest skips the check, so
 * it is sent even before a token exists.
 */
package talreTor;

import talreTor.request.JsonRequest;
import talreTor.request.model.EventValueModel;
import talreTor.request.model.GetUserTokenRequestModel;
import talreTor.request.model.ReferrerModel;
import talreTor.request.model.ReportInstallationRequestModel;
import talreTor.request.model.ReportPurchaseRequestModel;
import talreTor.request.model.SetPropertyValueModel;
import talreTor.response.GetUserTokenResponse;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

class AppManApi {

    void getUserToken(final String appToken,
                      final String userId,
                      final ReferrerModel referrerModel,
                      final ISuccessHandler successHandler,
                      final IErrorHandler errorHandler) {
        final JsonRequest<GetUserTokenResponse> r = new JsonRequest<>(Config.APPMAN_GET_USER_TOKEN, new GetUserTokenRequestModel(appToken, userId, referrerModel));

        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build a
        // GetUserTokenResponse from the reply body.
        final Type type = new TypeToken<GetUserTokenResponse>() {
        }.getType();

        r.sendRequest(type, new ISuccessHandler<GetUserTokenResponse>() {
            @Override
            public void handle(final GetUserTokenResponse result) {
                // The token is stored before the caller's handler runs, so reporting calls made
                // inside that handler already pass the token check and carry the header.
                JsonRequest.token = result.token;
                successHandler.handle(result);
            }
        }, new IErrorHandler() {
            @Override
            public void handle(Object result) {
                // The value passed on depends on the failure in JsonRequest: the response body for
                // a non-200 status, a Throwable for a network failure, or false when there is no
                // status or the request was cancelled.
                errorHandler.handle(result);
            }
        });
    }

    void reportEvent(String eventName, Integer value) {
        // Without a token the event is discarded; nothing records it for a later retry.
        if (JsonRequest.token != null) {
            // String.format places eventName into the Config URL template, so the name becomes
            // part of the request path exactly as given.
            new JsonRequest<>(String.format(Config.APPMAN_REPORT_EVENT, eventName), new EventValueModel(value)).sendRequest();
        }
    }

    void setProperty(String propertyName, String value) {
        if (JsonRequest.token != null) {
            final JsonRequest<SetPropertyValueModel> r = new JsonRequest<>(String.format(Config.APPMAN_SET_PROPERTY, propertyName), new SetPropertyValueModel(value));
            r.sendRequest();
        }
    }

    void overwriteProperty(String propertyName, String value) {
        if (JsonRequest.token != null) {
            final JsonRequest<SetPropertyValueModel> r = new JsonRequest<>(String.format(Config.APPMAN_OVERWRITE_PROPERTY, propertyName), new SetPropertyValueModel(value));
            r.sendRequest();
        }
    }

    void setReferrer(String referrer) {
        if (JsonRequest.token != null) {
            // Uses the GET constructor, so no body is sent and the referrer travels only inside
            // the formatted URL.
            final JsonRequest r = new JsonRequest<>(String.format(Config.APPMAN_SET_REFERRER, referrer));
            r.sendRequest();
        }

    }

    void reportPurchase(int cents, ECurrency eCurrency) {
        if (JsonRequest.token != null) {
            JsonRequest<ReportPurchaseRequestModel> jsonRequest = new JsonRequest<>(Config.APPMAN_REPORT_PURCHASE, new ReportPurchaseRequestModel(cents, eCurrency));
            jsonRequest.sendRequest();
        }
    }

    public void reportSpend(int cents, ECurrency eCurrency) {
        if (JsonRequest.token != null) {
            JsonRequest<ReportPurchaseRequestModel> r = new JsonRequest<>(Config.APPMAN_REPORT_SPEND, new ReportPurchaseRequestModel(cents, eCurrency));
            r.sendRequest();
        }
    }

    public void reportInstallationRequest(ReportInstallationRequestModel reportInstallationRequestModel) {
        // The caller builds the whole body, including the app token, because this request may be
        // sent before getUserToken has set JsonRequest.token.
        JsonRequest<ReportInstallationRequestModel> r = new JsonRequest<>(Config.APPMAN_REPORT_INSTALLATION, reportInstallationRequestModel);
        r.sendRequest();
    }
}
