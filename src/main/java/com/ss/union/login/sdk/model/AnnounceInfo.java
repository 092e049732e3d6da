/*
 * Serializable so AnnouncementFragment can read it from its arguments Bundle.
 */
package com.ss.union.login.sdk.model;

import java.io.Serializable;

public class AnnounceInfo implements Serializable {
    public String announceId;
}
