package com.obnenix.studio.updater;

public class Version {

    private String versionString = null;
    private String versionUrl    = null;

    public Version(String versionString, String versionUrl) {
        this.versionString = versionString;
        this.versionUrl    = versionUrl;
    }

    public String getVersionString() {
        return versionString;
    }

    public boolean isBefore(Version other){
        return getVersionString().compareTo(other.getVersionString()) < 0;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

}
