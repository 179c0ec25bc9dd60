package com.jalladex.custom.ui.activity;

import android.content.DialogInterface;

import app.ui.flow.ActivityNavigator;

/**
 * The answer of the cinema's phone chooser: dials the number that was picked.
 */
class PhoneDialogListener implements DialogInterface.OnClickListener {
    final CinemaPhoneClickListener parent;

    PhoneDialogListener(CinemaPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] phoneList = parent.activity.cinema.phone.split(",");
        ActivityNavigator.dialPhone(parent.activity, phoneList[which]);
    }
}
