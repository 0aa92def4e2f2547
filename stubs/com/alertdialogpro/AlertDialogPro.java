/*
 * Builds a plain platform AlertDialog. Every Builder call applies straight to the one dialog made
 * in its constructor, and setSingleChoiceItems puts a single-choice ListView in as the dialog's
 * view.
 */
package com.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Stand-in for the dialog library's dialog and builder, with just the members the dialogs use: a
 * plain android.app.AlertDialog, set up directly by the Builder.
 */
public class AlertDialogPro extends AlertDialog {

    public AlertDialogPro(Context context) {
        super(context);
    }

    public static class Builder {

        private final AlertDialogPro dialog;

        public Builder(Context context) {
            dialog = new AlertDialogPro(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** A tap checks the item and reports its position to the listener. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
            ListView list = new ListView(dialog.getContext());
            list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(checked, true);
            list.setOnItemClickListener((parent, view, position, id) -> listener.onClick(dialog, position));
            return setView(list);
        }

        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        public Builder setView(int layout) {
            return setView(LayoutInflater.from(dialog.getContext()).inflate(layout, null));
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AlertDialogPro create() {
            return dialog;
        }

        public AlertDialogPro show() {
            dialog.show();
            return dialog;
        }
    }
}
