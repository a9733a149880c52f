package talreTor.request.model;

/**
 * Body of a property update.
 */
public class SetPropertyValueModel {
    public String value;

    public SetPropertyValueModel(String value) {
        this.value = value;
    }
}
