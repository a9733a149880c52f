package talreTor.request.model;

import talreTor.ECurrency;

/**
 * Purchase made by this user.
 */
public class ReportPurchaseRequestModel {
    /**
     * How much money client paid in cents.
     */
    public int cents;
    /**
     * Name of the currency used.
     */
    public String currency;

    public ReportPurchaseRequestModel(int cents, ECurrency eCurrency) {
        this.cents = cents;
        // eCurrency must not be null. The enum constant name is sent, so renaming a constant
        // changes the value the server receives.
        this.currency = eCurrency.name();
    }
}
