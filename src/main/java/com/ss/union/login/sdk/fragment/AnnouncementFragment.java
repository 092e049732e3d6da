package com.ss.union.login.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.union.login.sdk.model.AnnounceInfo;

/**
 * The page that shows an announcement, given in its arguments under "announce_info".
 */
public class AnnouncementFragment extends Fragment {

    public AnnounceInfo getAnnounceInfo() {
        Bundle args = getArguments();
        // Null when no arguments were set or the key is absent. The cast throws if something else
        // is stored there.
        return args == null ? null : (AnnounceInfo) args.getSerializable("announce_info");
    }
}
