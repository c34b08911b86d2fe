/*
 * Filled only through setters, since the class declares no getters or constructor. Unset fields
 * stay null or 0, and ItemDetail inherits the same three fields.
 */
package app.model;

/**
 * EventBus notice of a new cloud alarm event: title is the device id, count the number of new
 * events and label the device name. Subscribers reload their lists on it.
 */
public class ItemSummary {
    private String title;
    private int count;
    private String label;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
