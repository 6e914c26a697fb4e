/*
 * Callback that receives video data as a raw JSON string.
 */
package com.welveria.garudabrowser.Precenter;

public interface VideoInterface {
    public void tampilVideo(String json);
}
