/*
 * Hosts both init steps in one activity. Without the permissions extra, it shows a privacy
 * agreement dialog that can't be cancelled, filled from the game config. With the extra, it adds a
 * PermissionFragment that has no view and asks for those permissions. Agreeing records consent
 * through SdkInitializer, asks it to request permissions, and closes the screen. Disagreeing only
 * closes it. Both static starters add FLAG_ACTIVITY_NEW_TASK, so they work from a context that is
 * not an Activity.
 */
package com.ss.union.sdk.init;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ss.union.game.sdk.SdkInitializer;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.sdk.init.core.InitHelper;
import com.ss.union.sdk.init.fragment.PermissionFragment;

/**
 * The init screens: the privacy agreement, or the permission step.
 */
public class InitActivity extends FragmentActivity {
    /**
     * Key for both the intent extra and the fragment argument. Whether it is present decides which
     * step the screen shows.
     */
    public static final String EXTRA_PERMISSIONS = "permissions";

    public static void showPrivacyPolicy(Context context) {
        context.startActivity(new Intent(context, InitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void requestPermissions(Context context, boolean showGuide, String[] permissions) {
        context.startActivity(new Intent(context, InitActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_PERMISSIONS, permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            showAgreement();
        } else if (savedInstanceState == null) {
            PermissionFragment fragment = new PermissionFragment();
            Bundle args = new Bundle();
            args.putStringArray(EXTRA_PERMISSIONS, permissions);
            fragment.setArguments(args);
            // Added with a tag and no container, because the fragment has no view and only drives
            // the request.
            getSupportFragmentManager().beginTransaction().add(fragment, "permission").commit();
        }
    }

    private void showAgreement() {
        ResourceHelper res = ResourceHelper.getInstance();
        LGConfig config = InitHelper.getConfig();
        // The template's format specifiers are filled in this order: app name, company name,
        // policy update time, effective time, registered address.
        String message = String.format(res.getString("lg_privacy_message"), config.getAppName(),
                config.getAppCompanyName(), config.getPrivacyUpdateTime(), config.getPrivacyEffectiveTime(),
                config.getAppCompanyRegisterAddress());
        new AlertDialog.Builder(this)
                .setTitle(res.getString("lg_privacy_title"))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(res.getString("lg_privacy_agree"), (dialog, which) -> {
                    SdkInitializer.getInstance().setPrivacyAgreed();
                    SdkInitializer.getInstance().requestPermissions();
                    finish();
                })
                .setNegativeButton(res.getString("lg_privacy_disagree"), (dialog, which) -> finish())
                .show();
    }
}
