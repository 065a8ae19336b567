package com.sylarix.androidframe.Component.imageLoader.listener;

import java.io.File;

/**
 * Result of saving a downloaded image to a file.
 */
public interface FileSaveCallback {
    /**
     * Receives the file the image was written to.
     */
    void onSaved(File file);

    void onSaveFailed();
}
