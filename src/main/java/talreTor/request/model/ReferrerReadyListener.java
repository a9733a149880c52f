/*
 * Receives a ReferrerModel, describing where the install came from.
 */
package talreTor.request.model;

public interface ReferrerReadyListener {
    void onReferrerModelReceived(ReferrerModel referrerModel);
}
