package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.CheckBox;

/**
 * Lets a tap anywhere on the row toggle its checkbox. A disabled checkbox is left unchanged.
 */
final class RowCheckClickListener
  implements View.OnClickListener
{
  final DeepUninstallerView outer;
  final CheckBox checkBox;

  RowCheckClickListener(DeepUninstallerView localDeepUninstallerView, CheckBox paramCheckBox)
  {
    this.outer = localDeepUninstallerView;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(View paramView)
  {
    boolean bool = this.checkBox.isEnabled();
    if (bool)
    {
      CheckBox localCheckBox = this.checkBox;
      boolean bool1 = this.checkBox.isChecked();
      boolean bool2 = !bool1;
      // setChecked fires the checkbox's change listener, which stores the new value.
      localCheckBox.setChecked(bool2);
    }
  }
}
