package com.daimajia.swipe.util;

/**
 * Stand-in for the swipe library's attributes (not served here), as this app calls them.
 */
public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
