/*
 * Single callback through which the list is asked to reload itself.
 */
package com.torrelia.prompttone.listener;

/**
 * Asked to reload when the tone the device is set to is not in the list built on this phone.
 */
public interface RefreshListener {
    void onRefresh();
}
