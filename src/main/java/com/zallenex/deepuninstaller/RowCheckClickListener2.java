package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.CheckBox;

/**
 * Row toggle for the auto-backup checkbox. A disabled checkbox is left unchanged.
 */
final class RowCheckClickListener2
  implements View.OnClickListener
{
  final DeepUninstallerView outer;
  final CheckBox checkBox;

  RowCheckClickListener2(DeepUninstallerView settingsView, CheckBox checkBox)
  {
    this.outer = settingsView;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.checkBox.isEnabled())
    {
      // setChecked fires the checkbox's change listener, which stores the new value.
      this.checkBox.setChecked(!this.checkBox.isChecked());
    }
  }
}
