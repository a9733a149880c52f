/*
 * Installation report body. JsonRequest serializes these public fields with nulls kept, so unset
 * fields still appear in the JSON.
 */
package talreTor.request.model;

public class ReportInstallationRequestModel {
    public String appToken;

    public String device;
    public ReferrerModel referrer;

    public ReportInstallationRequestModel(String appToken, final String device, final ReferrerModel referrerModel) {
        this.appToken = appToken;
        this.device = device;
        this.referrer = referrerModel;
    }
}
