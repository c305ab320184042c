package com.obvivik.vault.common;

/**
 * One hidden photo of AppVaultTable: where it came from (uriPath, realPath) and its bytes as base64.
 */
public class ImageVault {

    private int id;
    private String uriPath;
    private String realPath;
    private String base64String;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }
}
