package com.welveria.garudabrowser.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welveria.garudabrowser.Global;
import com.welveria.garudabrowser.R;

/**
 * Asks the user to rate the app. Rating opens the app's store page and stores true under rate_key,
 * so MainActivity no longer schedules this dialog; "later" only closes it.
 */
public class RateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.beri_nilai)
                .setMessage(R.string.beri_nilai_pesan)
                .setPositiveButton(R.string.beri_nilai, (dialogInterface, i) -> {
                    getActivity().getSharedPreferences(Global.Prefences, Context.MODE_PRIVATE).edit()
                            .putBoolean(getString(R.string.rate_key), true).apply();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getActivity().getPackageName())));
                })
                .setNegativeButton(R.string.nanti, null)
                .create();
    }
}
