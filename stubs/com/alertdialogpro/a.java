package com.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the dialog library's dialog, under the obfuscated name the dialogs call: a plain
 * android.app.AlertDialog, made and set up by the builder b.
 */
public class a extends AlertDialog {

    public a(Context context) {
        super(context);
    }
}
