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

  RowCheckClickListener2(DeepUninstallerView paramDeepUninstallerView, CheckBox paramCheckBox)
  {
    this.outer = paramDeepUninstallerView;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(View paramView)
  {
    boolean bool1 = this.checkBox.isEnabled();
    if (bool1)
    {
      CheckBox localCheckBox = this.checkBox;
      boolean bool2 = this.checkBox.isChecked();
      boolean bool3 = !bool2;
      // setChecked fires the checkbox's change listener, which stores the new value.
      localCheckBox.setChecked(bool3);
    }
  }
}
