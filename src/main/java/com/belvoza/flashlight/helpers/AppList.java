/*
 * Holds one sponsored app: its package name, shown name and logo address. Each is set and read
 * through its own getter and setter with no checks, so any of them may be null.
 */
package com.belvoza.flashlight.helpers;

/** A sponsored app: its package, name and logo address. */
public class AppList {
    private String packagename;
    private String name;
    private String logo;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
