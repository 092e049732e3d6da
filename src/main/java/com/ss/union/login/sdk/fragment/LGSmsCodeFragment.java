package com.ss.union.login.sdk.fragment;

/**
 * The page where the user enters the SMS code sent to the mobile in its arguments.
 */
public class LGSmsCodeFragment extends LGBaseSendCodeFragment {
}
