/*
 * Callback with one no-argument method, called to report a click.
 */
package com.torrelia.framwork.callback;

public interface ClickListener {
    void onClick();

}
