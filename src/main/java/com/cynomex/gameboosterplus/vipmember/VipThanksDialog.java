/*
 * Shows a dialog fragment with a VIP title, a thanks message and one OK button; newInstance passes
 * no arguments, so nothing needs restoring after a rebuild.
 */
package com.cynomex.gameboosterplus.vipmember;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.poiowq.qwdsaf.R;

/**
 * Thanks the user after a VIP purchase.
 */
public class VipThanksDialog extends DialogFragment {

    public static VipThanksDialog newInstance() {
        return new VipThanksDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.vip_title)
                .setMessage(R.string.vip_thanks)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
