package talreTor;

/**
 * Real-money currencies, named by their ISO 4217 codes.
 */
public enum ECurrency {
    USD;

    /**
     * Returns null for a code that is no constant here.
     */
    public static ECurrency fromValue(String value) {
        for (ECurrency c : values()) {
            if (c.name().equals(value)) {
                return c;
            }
        }
        return null;
    }
}
