package app.model;

/**
 * EventBus notice of a new local (AP mode) alarm event: title is the device id, count the event
 * type and label the alarm time. It extends ItemSummary, so the subscribers that reload on cloud
 * events reload on local ones too.
 */
public class ItemDetail extends ItemSummary {
}
