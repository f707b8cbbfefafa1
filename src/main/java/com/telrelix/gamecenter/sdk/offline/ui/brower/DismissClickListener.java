package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * Dismisses the dialog when the back button is clicked.
 */
class DismissClickListener implements View.OnClickListener {
    final BrowserDialog dialog;

    DismissClickListener(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
