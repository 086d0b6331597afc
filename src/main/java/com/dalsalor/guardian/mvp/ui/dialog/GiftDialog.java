/*
 * A themed dialog with one confirm button whose click calls the listener with this dialog and
 * true. The dialog never dismisses itself, so the listener gets the dialog in order to close it.
 */
package com.dalsalor.guardian.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsalor.guardian.R;

/** Tells the user, at a first download, that the game has a gift to claim; the button confirms. */
public class GiftDialog extends Dialog {
    private final OnGiftDialogClickListener listener;

    public interface OnGiftDialogClickListener {
        /**
         * isConfirm is true from the confirm button, and no path in this class passes false.
         */
        void onClick(Dialog dialog, boolean isConfirm);
    }

    public GiftDialog(Context context, int themeResId, OnGiftDialogClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        findViewById(R.id.btn_gift_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(GiftDialog.this, true);
            }
        });
    }
}
