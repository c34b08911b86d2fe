/*
 * Declares an empty package-private class with no members.
 */
package com.torrelia.framwork.device2;

class DacTypeMap {
}
