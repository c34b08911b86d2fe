/*
 * Empty package-private class with no fields or methods.
 */
package com.torrelia.care.viewer.analytics;

class EmptyStub {
}
