package com.dorvoNix.classroom.bean;

/**
 * An app update offer: where the new APK is downloaded from.
 */
public class VersionBean {
    private String downloadTheAddress;

    /** Never null: a missing address reads as "", which callers reject as a bad link. */
    public String getDownloadTheAddress() {
        return downloadTheAddress == null ? "" : downloadTheAddress;
    }

    public void setDownloadTheAddress(String downloadTheAddress) {
        this.downloadTheAddress = downloadTheAddress;
    }
}
