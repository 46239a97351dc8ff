/*
 * Centered confirmation dialog built from an inflated layout with a message, an OK button and a
 * cancel button separated by a divider line. Both buttons start out cancelling the dialog through
 * one shared listener. Callers replace the OK action with setOkClickListener and adjust texts and
 * visibility before showing it. When the dialog is created, its window width is set to 80% of the
 * display width.
 */
package com.jd.plugin.receipt.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.plugin.receipt.R;

public class ConfirmDialog extends Dialog
{
  private TextView cancelButton;
  private View dividerLine;
  /**
   * Shared by both buttons until setOkClickListener swaps the OK handler.
   */
  private View.OnClickListener clickListener = new DialogCancelListener(this);
  private TextView messageText;
  private TextView okButton;

  public ConfirmDialog(Context context)
  {
    super(context, R.style.alert_dialog);
    ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
    this.cancelButton = ((TextView)view.findViewById(R.id.cancle));
    this.cancelButton.setOnClickListener(this.clickListener);

    this.okButton = ((TextView)view.findViewById(R.id.ok_btn));
    this.okButton.setOnClickListener(this.clickListener);

    this.dividerLine = view.findViewById(R.id.v_line);
    this.messageText = ((TextView)view.findViewById(R.id.msg_txt));
    setCanceledOnTouchOutside(false);
    WindowManager.LayoutParams attribs = getWindow().getAttributes();
    attribs.gravity = Gravity.CENTER;
    onWindowAttributesChanged(attribs);
    setContentView(view);
  }

  public void setButtonsVisibility(int visibility)
  {
    if (this.cancelButton != null)
    {
      this.cancelButton.setVisibility(visibility);
      // The divider is hidden or shown along with the cancel button, so a lone OK button is not
      // left next to a separator.
      this.dividerLine.setVisibility(visibility);
    }
  }

  public void setOkClickListener(View.OnClickListener listener)
  {
    if (this.okButton != null)
      this.okButton.setOnClickListener(listener);
  }

  public void setOkText(String text)
  {
    this.okButton.setText(text);
  }

  public void setCancelText(String text)
  {
    this.cancelButton.setText(text);
  }

  public void setMessage(String message)
  {
    if (this.messageText != null)
      this.messageText.setText(message);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    WindowManager m = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    Display d = m.getDefaultDisplay();
    WindowManager.LayoutParams p = getWindow().getAttributes();
    // For example, a 1080-pixel-wide display gives a dialog 864 pixels wide; the product is
    // truncated to int.
    p.width = ((int)(d.getWidth() * 0.8D));
    p.gravity = Gravity.CENTER;
    getWindow().setAttributes(p);
  }
}
