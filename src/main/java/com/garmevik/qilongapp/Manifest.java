/*
 * Holds the app's JPUSH_MESSAGE permission name as a compile-time constant.
 */
package com.garmevik.qilongapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garmevik.qilongapp.permission.JPUSH_MESSAGE";
    }
}
