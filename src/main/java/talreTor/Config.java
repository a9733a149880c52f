package talreTor;

/**
 * Addresses of the AppMan analytics server. Each endpoint is relative to APPMAN_SERVER_URL; a %s
 * in one is filled with the event, property or referrer name.
 */
public class Config {
    /**
     * Not final, so a start or a test can point the client at another server.
     */
    public static String APPMAN_SERVER_URL = "https://appman.example/";

    public static final String APPMAN_GET_USER_TOKEN = "users/token";
    public static final String APPMAN_REPORT_EVENT = "events/%s";
    public static final String APPMAN_SET_PROPERTY = "properties/%s";
    public static final String APPMAN_OVERWRITE_PROPERTY = "properties/%s/overwrite";
    public static final String APPMAN_SET_REFERRER = "referrer/%s";
    public static final String APPMAN_REPORT_PURCHASE = "purchases";
    public static final String APPMAN_REPORT_SPEND = "spends";
    public static final String APPMAN_REPORT_INSTALLATION = "installations";
}
