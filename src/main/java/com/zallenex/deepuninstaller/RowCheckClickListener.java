/*
 * Lets a tap anywhere on a settings row toggle that row's checkbox, skipping disabled boxes. The
 * toggle fires the box's own change listener, so DeepUninstallerView saves the new value.
 */
package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.CheckBox;

final class RowCheckClickListener
  implements View.OnClickListener
{
  final DeepUninstallerView outer;
  final CheckBox checkBox;

  RowCheckClickListener(DeepUninstallerView settingsView, CheckBox checkBox)
  {
    this.outer = settingsView;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.checkBox.isEnabled())
    {
      this.checkBox.setChecked(!this.checkBox.isChecked());
    }
  }
}
