package talreTor.response;

/**
 * Answer to the token request. Field names are the JSON keys.
 */
public class GetUserTokenResponse {
    /**
     * Sent as the Authorization header of every later request.
     */
    public String token;
    /**
     * True when the server created the user with this request.
     */
    public boolean isNew;
}
