/*
 * Lifecycle states of the slider; start() leaves IDLE, destroy() enters DESTROYED.
 */
package com.garmevik.imageslider;

public enum SliderState {
    IDLE,
    RUNNING_MANUAL,
    RUNNING_AUTO,
    DESTROYED
}
