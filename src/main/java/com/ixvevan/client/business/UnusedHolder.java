/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixvevan.client.business;

class UnusedHolder {
}
