/*
 * Holds a client update check: isUpdate is true when url is non-empty, and isAvailable only when
 * current_version_status equals "1", so null gives false.
 */
package com.jalladex.custom.net.entity;

import app.ui.flow.StringUtils;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {

    public String current_version_status;

    public String desc;

    public String size;

    public String url;

    public String version;

    public boolean isNeedWarning = true;

    public boolean isUpdate() {
        return StringUtils.isNotEmpty(url);
    }

    public boolean isAvailable() {
        if ("1".equals(current_version_status)) {
            return true;
        } else {
            return false;
        }
    }
}
