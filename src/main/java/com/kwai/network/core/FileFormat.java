/*
 * Pairs each file format with its filename extension, which toString also returns.
 */
package com.kwai.network.core;

public enum FileFormat {
    Json(".json"),
    Zip(".zip");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
