/*
 * An empty package-private class with no members.
 */
package com.obvivik;

class PlaceholderHolder {
}
