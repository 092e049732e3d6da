package com.ss.union.login.sdk.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages that work with a mobile number.
 */
public class AbsMobileFragment extends Fragment {
}
