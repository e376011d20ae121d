// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.bean;

/**
 * Handed to AdPlayStatus.playShow when an ad appears on screen. The stand-in shows no ad, so
 * it never sends one, and the app reads nothing from it.
 */
public class AdShowBean {
}
