package com.jalladex.custom.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jalladex.custom.R;

/**
 * Alert, list and loading dialogs. The int "id" of showDialog is handed back to the listener, so
 * one listener can tell its dialogs apart; iconRes 0 means no icon.
 */
public class DialogUtil {

    public interface DialogButtonListener {
        void onPositiveClick(int id);

        void onNegativeClick(int id);

        void onNeutralClick(int id);
    }

    /** Confirm and cancel buttons with the common labels. */
    public static Dialog showDialog(Activity activity, int iconRes, String title, String message,
                                    int id, DialogButtonListener listener) {
        return showDialog(activity, iconRes, title, message, activity.getString(R.string.common_ok),
                activity.getString(R.string.common_cancel), id, listener);
    }

    /** A single button. */
    public static Dialog showDialog(Activity activity, int iconRes, String title, String message,
                                    String positive, int id, DialogButtonListener listener) {
        return showDialog(activity, iconRes, title, message, positive, null, id, listener);
    }

    /** Shown at once; a null negative label leaves that button out. */
    public static Dialog showDialog(Activity activity, int iconRes, String title, String message,
                                    String positive, String negative, int id,
                                    DialogButtonListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        ButtonClickListener click = new ButtonClickListener(id, listener);
        builder.setTitle(title).setMessage(message).setPositiveButton(positive, click);
        if (negative != null) {
            builder.setNegativeButton(negative, click);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A list of items; the listener gets the index of the tapped one (id is not used here). */
    public static Dialog showList(Activity activity, boolean cancelOnTouchOutside, int iconRes,
                                  String title, String[] items, int id,
                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        AlertDialog dialog = builder.setTitle(title).setItems(items, listener).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /** Not shown yet: the caller calls show(). */
    public static Dialog showLoadingDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    static class ButtonClickListener implements DialogInterface.OnClickListener {
        final int id;
        final DialogButtonListener listener;

        ButtonClickListener(int id, DialogButtonListener listener) {
            this.id = id;
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener == null) {
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onPositiveClick(id);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                listener.onNegativeClick(id);
            } else {
                listener.onNeutralClick(id);
            }
        }
    }
}
