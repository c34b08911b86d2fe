/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport, the base class of stored models: save()
 * inserts the row (or updates it once it has an id), delete() removes it. See LitePalStore.
 */
package org.litepal.crud;

/**
 * Lacks LitePal's update, saveOrUpdate and getBaseObjId methods.
 */
public class LitePalSupport {
    /** The row id in the model's table; 0 until saved. */
    long baseObjId;

    public boolean save() {
        return LitePalStore.save(this);
    }

    public int delete() {
        return LitePalStore.delete(this);
    }
}
