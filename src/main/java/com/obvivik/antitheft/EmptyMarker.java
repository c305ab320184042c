/*
 * An empty package-private class with no fields or methods.
 */
package com.obvivik.antitheft;

class EmptyMarker {
}
