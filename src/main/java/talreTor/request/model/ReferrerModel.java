package talreTor.request.model;

/**
 * Where the install came from, as AppsFlyer reports it.
 */
public class ReferrerModel {
    /**
     * Starts empty: an empty source is read as organic.
     */
    public String mediaSource = "";
    public String campaign;
    public String adSet;
    public String ad;
}
