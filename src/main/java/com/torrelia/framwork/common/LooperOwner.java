package com.torrelia.framwork.common;

/**
 * The creator a LooperThread records. Nothing in the app starts such a thread, so it carries
 * no state of its own.
 */
public class LooperOwner {
}
