/*
 * Holds a version string and the URL it was listed with; isBefore orders versions numerically,
 * part by part.
 */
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

    /**
     * Compares the dot-separated parts as numbers, so 1.9 is before 1.10; a missing part counts as 0.
     */
    public boolean isBefore(Version other){
        // split takes a regex, hence the escaped dot; a non-numeric part such as "2-beta" makes
        // parseInt throw NumberFormatException.
        String[] parts      = getVersionString().split("\\.");
        String[] otherParts = other.getVersionString().split("\\.");
        for(int i = 0; i < Math.max(parts.length, otherParts.length); i++){
            int part      = i < parts.length      ? Integer.parseInt(parts[i])      : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if(part != otherPart) return part < otherPart;
        }
        // Equal versions, including "1.2" and "1.2.0", are not before each other.
        return false;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

}
