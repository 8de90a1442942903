/*
 * Plain data holder that pairs one Android permission with its screen name, the two explanation
 * string resource ids used by PermissionHelper's dialogs, and its request code.
 */
package com.dj.zfwx.client.util.permission;

public class PermissionModel {
    public String permission;
    public int explain, explainSec;
    public int requestCode;
    public String name;

    public PermissionModel(String name, String permission, int explain, int explainSec, int requestCode) {
        this.name = name;
        this.permission = permission;
        this.explain = explain;
        this.explainSec = explainSec;
        this.requestCode = requestCode;
    }
}
