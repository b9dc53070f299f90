/*
 * Names the two upload kinds, image and video, as serializable constants.
 */
package com.garmevik.qilongapp.service;

import java.io.Serializable;

public enum UploadConfig implements Serializable {
    IMAGE, VIDEO
}
