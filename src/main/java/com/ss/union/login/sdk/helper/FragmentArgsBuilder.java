/*
 * Collects arguments in one Bundle through chained put calls. In build, it creates the fragment
 * reflectively and attaches that Bundle.
 */
package com.ss.union.login.sdk.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes a fragment of the given class with the arguments put into it.
 */
public class FragmentArgsBuilder {
    private final Class<? extends Fragment> fragmentClass;
    /**
     * Shared by every build call, so two fragments built from one builder hold the same Bundle
     * object.
     */
    private final Bundle args = new Bundle();

    private FragmentArgsBuilder(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static FragmentArgsBuilder create(Class<? extends Fragment> fragmentClass) {
        return new FragmentArgsBuilder(fragmentClass);
    }

    public FragmentArgsBuilder putString(String key, String value) {
        args.putString(key, value);
        return this;
    }

    public FragmentArgsBuilder putInt(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    public FragmentArgsBuilder putLong(String key, long value) {
        args.putLong(key, value);
        return this;
    }

    public Fragment build() {
        try {
            // Needs a public no-argument constructor; any reflective failure is rethrown as
            // IllegalStateException naming the class.
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
        }
    }
}
