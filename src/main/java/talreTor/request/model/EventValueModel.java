package talreTor.request.model;

/**
 * Body of an event report. A null value is sent as JSON null.
 */
public class EventValueModel {
    public Integer value;

    public EventValueModel(Integer value) {
        this.value = value;
    }
}
