/*
 * Static entry point that forwards every call to a single AppManApi, created on first use and
 * reused afterwards. initUserAnalytics must succeed first: it obtains the token that AppManApi
 * checks, and until then every reporting call except reportInstallation is silently dropped rather
 * than queued. The overloads only pick arguments or endpoints; all network work and result
 * handling happen in AppManApi and JsonRequest.
 */
package talreTor;

import talreTor.request.model.ReferrerModel;
import talreTor.request.model.ReportInstallationRequestModel;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

public class AppMan {
    private static AppManApi _appManApiInstance;

    /**
     * Builds the instance on the first call, so no API object exists until some public method is
     * used.
     */
    private static AppManApi getAppManApiInstance() {
        if (_appManApiInstance == null) {
            _appManApiInstance = new AppManApi();
        }
        return _appManApiInstance;
    }

    public static void initUserAnalytics(String appToken, String userId, ReferrerModel referrerModel, ISuccessHandler successHandler, IErrorHandler errHandler) {
        getAppManApiInstance().getUserToken(appToken, userId, referrerModel, successHandler, errHandler);
    }

    public static void reportEvent(String eventName, Integer value) {
        getAppManApiInstance().reportEvent(eventName, value);
    }

    public static void reportEvent(String eventName) {
        // Passes null as the value, so the event is reported without a numeric value.
        AppMan.reportEvent(eventName, null);
    }

    public static void setProperty(String propertyName, String value) {
        getAppManApiInstance().setProperty(propertyName, value);
    }

    public static void setReferrer(String referrer) {
        getAppManApiInstance().setReferrer(referrer);
    }

    /**
     * With overwrite true the value goes to the overwrite endpoint; with false this behaves
     * exactly like the two-argument setProperty.
     */
    public static void setProperty(String property, String value, boolean overwrite) {
        if (overwrite) {
            getAppManApiInstance().overwriteProperty(property, value);
        } else {
            getAppManApiInstance().setProperty(property, value);
        }
    }

    /**
     * The amount is an integer number of cents, for example 199 for 1.99 in the given currency.
     */
    public static void reportPurchase(int cents, ECurrency eCurrency) {
        getAppManApiInstance().reportPurchase(cents, eCurrency);
    }

    public static void reportSpend(int cents, ECurrency eCurrency) {
        getAppManApiInstance().reportSpend(cents, eCurrency);
    }

    public static void reportInstallation(ReportInstallationRequestModel reportInstallationRequestModel) {
        getAppManApiInstance().reportInstallationRequest(reportInstallationRequestModel);
    }
}
