/*
 * Click handler that cancels the given confirm dialog; ConfirmDialog installs it on both buttons
 * by default.
 */
package com.jd.plugin.receipt.ui.widget;

import android.view.View;

class DialogCancelListener
  implements View.OnClickListener
{
  DialogCancelListener(ConfirmDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    this.dialog.cancel();
  }
  final ConfirmDialog dialog;
}
