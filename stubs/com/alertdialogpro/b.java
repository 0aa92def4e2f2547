package com.alertdialogpro;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Stand-in for the dialog library's builder, under the obfuscated name the dialogs call, with
 * just the members they use. It sets up an android.app.AlertDialog (a) directly.
 */
public class b {

    private final a dialog;

    public b(Context context) {
        dialog = new a(context);
    }

    /** Title. */
    public b a(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    /** Message. */
    public b b(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    /** Positive button. */
    public b a(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    /** Negative button. */
    public b b(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    /** Single-choice items: a tap checks the item and reports its position to the listener. */
    public b a(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
        ListView list = new ListView(dialog.getContext());
        list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(checked, true);
        list.setOnItemClickListener((parent, view, position, id) -> listener.onClick(dialog, position));
        return b(list);
    }

    /** Content view. */
    public b b(View view) {
        dialog.setView(view);
        return this;
    }

    /** Content view from a layout. */
    public b e(int layout) {
        return b(LayoutInflater.from(dialog.getContext()).inflate(layout, null));
    }

    public b a(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Creates the dialog. */
    public a a() {
        return dialog;
    }

    /** Creates and shows the dialog. */
    public a b() {
        dialog.show();
        return dialog;
    }
}
