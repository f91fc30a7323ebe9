/*
 * Builds an AlertDialog that asks for a room name. It shows the caller's EditText as its content,
 * with Connect and Cancel buttons wired to the caller's listeners.
 */
package com.fenvenix.ahoy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import io.inthemoment.ahoy.app.R;

public class ConnectDialog {

    public static AlertDialog buildConnectDialog(EditText roomEditText,
                                                DialogInterface.OnClickListener callParticipantsClickListener,
                                                DialogInterface.OnClickListener cancelClickListener,
                                                Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setIcon(R.drawable.ic_video_call_white_24dp);
        alertDialogBuilder.setTitle("Connect to a room");
        alertDialogBuilder.setPositiveButton("Connect", callParticipantsClickListener);
        alertDialogBuilder.setNegativeButton("Cancel", cancelClickListener);
        // With cancelling off, the back key and outside touches do not dismiss the dialog, so it
        // closes only through its buttons.
        alertDialogBuilder.setCancelable(false);

        configureInput(roomEditText, alertDialogBuilder);

        return alertDialogBuilder.create();
    }

    private static void configureInput(EditText roomEditText, AlertDialog.Builder alertDialogBuilder) {
        roomEditText.setHint("room name");
        // The view is set before create runs, so the dialog shows this exact EditText instance and
        // its typed text can be read from the caller's reference.
        alertDialogBuilder.setView(roomEditText);
    }
}
