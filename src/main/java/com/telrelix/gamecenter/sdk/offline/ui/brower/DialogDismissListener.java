/*
 * Close callback given to the WebContainer in BrowserDialog, so a close from the container
 * dismisses that dialog through its dismiss() override.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.CloseCallback;

/**
 * Close callback that dismisses the dialog.
 */
class DialogDismissListener implements CloseCallback {
    final BrowserDialog dialog;

    DialogDismissListener(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }
}
