/*
 * Chooses whether the page indicator shows a row of dots or a current/total number.
 */
package com.garmevik.imageslider;

public enum IndicatorMode {
    Image,
    Text
}
