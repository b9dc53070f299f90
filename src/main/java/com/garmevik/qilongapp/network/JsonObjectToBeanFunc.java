/*
 * Declares one conversion step that turns an org.json object into a bean of type T.
 */
package com.garmevik.qilongapp.network;

import org.json.JSONObject;

public interface JsonObjectToBeanFunc<T> {
    T process(JSONObject jsonObject);
}
