package talreTor.request.model;

/**
 * Model of request.
 * Contain user specific properties.
 */
public class GetUserTokenRequestModel {
    public String appToken;
    /**
     * Field names are the JSON keys, so renaming a field changes the request. userId is sent as
     * externalId.
     */
    public String externalId;

    /**
     * May be null, and is then sent as JSON null.
     */
    public ReferrerModel referrer;

    /**
     * Create object.
     *
     * @param appToken Application access token.
     * @param userId   External user ID.
     * @param referrer Referrer details.
     */
    public GetUserTokenRequestModel(final String appToken, final String userId, final ReferrerModel referrer) {
        this.appToken = appToken;
        this.externalId = userId;

        this.referrer = referrer;
    }
}
