/*
 * Builds and drives a settings screen. The constructor inflates a root layout, and buildContent
 * fills it with spacers, grouped link rows, header rows and checkbox rows, all wired back to this
 * object. Link rows carry a string tag that onClick switches on to open other activities, run root
 * checks, create a shortcut or post a message to the handler given through setHandler. Checkbox
 * rows tag the box with its preference key, and onCheckedChanged normally saves the new state
 * under that key in SettingsPrefs. buildContent must run before any checkbox change, since it
 * creates prefs.
 */
package com.zallenex.deepuninstaller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.deepuninstaller.apk.ApkManagerActivity;
import com.feedback.FeedbackLauncher;
import com.ixvivel.PrefsManager;
import com.yang.accelerator.R;

public final class DeepUninstallerView
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  /**
   * Static, so every instance shares it; a click on a row tagged "linkTo" parses whatever it holds
   * at that moment and opens it with a view intent.
   */
  public static String linkUrl = "";
  /**
   * Context for every inflation and toast, and the target of most row actions in onClick.
   */
  DeepUninstallerActivity activity;
  /**
   * Null until buildContent creates it; the row builders that read it and onCheckedChanged depend
   * on that call having run.
   */
  SettingsPrefs prefs;
  ViewGroup rootView;
  /**
   * The baseLayout inside rootView; buildContent appends spacers and groups to it in order.
   */
  LinearLayout contentLayout;
  TextView revertLabel;
  /**
   * Set by buildContent to the shake detector row so refreshShakeCheckbox can reach its checkbox.
   */
  private View shakeRow;
  /**
   * Target of the message with what 1 that is sent when the "whyRoot" row is clicked; setHandler
   * must be called before that row can be clicked.
   */
  private Handler handler;
  private Handler eventHandler = new MessageHandler(this);

  public DeepUninstallerView(DeepUninstallerActivity activity)
  {
    this.activity = activity;
    this.rootView = ((ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.set_layout, null));
  }

  /**
   * Header rows get no tag and no click listener, so they only label a section and onClick never
   * sees them.
   */
  private View createTextItem(String title)
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View localView1 = localLayoutInflater.inflate(R.layout.text_item1, null, false);
    TextView localTextView = (TextView)localView1.findViewById(R.id.textView1);
    localTextView.setText(title);
    return localView1;
  }

  /**
   * The first argument becomes the row tag that onClick dispatches on. A null drawable hides the
   * first icon, the second icon is always hidden, and an empty description hides the second line.
   */
  private View createItem(String tag, String title, String summary, Drawable icon)
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View localView1 = localLayoutInflater.inflate(R.layout.text_item, null, false);
    TextView localTextView1 = (TextView)localView1.findViewById(R.id.textView1);
    localTextView1.setText(title);
    TextView localTextView2 = (TextView)localView1.findViewById(R.id.textView2);
    localTextView2.setText(summary);
    ImageView localImageView1 = (ImageView)localView1.findViewById(R.id.imageView1);
    if (icon == null)
      localImageView1.setVisibility(View.GONE);
    ImageView localImageView2 = (ImageView)localView1.findViewById(R.id.imageView2);
    localImageView2.setVisibility(View.GONE);
    if (TextUtils.isEmpty(summary))
      localTextView2.setVisibility(View.GONE);
    localView1.setTag(tag);
    localView1.setOnClickListener(this);
    return localView1;
  }

  /**
   * The checkbox, not the row, carries the preference key as its tag, and its starting state comes
   * from prefs.getBoolean with defaultValue passed as the fallback. It needs prefs, so it only
   * works from buildContent onward.
   */
  private View createCheckItem(String key, String title, String summary, boolean defaultValue)
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View localView = localLayoutInflater.inflate(R.layout.checkbox_item, null, false);
    TextView localTextView = (TextView)localView.findViewById(R.id.textView1);
    localTextView.setText(title);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.textView2);
    localTextView2.setText(summary);
    if (TextUtils.isEmpty(summary))
      localTextView2.setVisibility(View.GONE);
    CheckBox localCheckBox = (CheckBox)localView.findViewById(R.id.checkBox1);
    localCheckBox.setTag(key);
    boolean bool = this.prefs.getBoolean(key, defaultValue);
    localCheckBox.setChecked(bool);
    localCheckBox.setOnCheckedChangeListener(this);
    // Tapping anywhere on the row toggles the box, which in turn fires onCheckedChanged, so row
    // taps and box taps are saved the same way.
    localView.setOnClickListener(new RowCheckClickListener(this, localCheckBox));
    return localView;
  }

  /**
   * Package-private so UpdateCheckListener can report update-check results through this view.
   */
  final void showToast(String text)
  {
    Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
  }

  private View createDivider()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    // With a null parent the attach flag has no effect, so the divider comes back unattached and
    // the caller adds it.
    return localLayoutInflater.inflate(R.layout.divider_item, null, true);
  }

  /**
   * The group layout's root must be a ViewGroup, since rows are added to the cast result.
   */
  private ViewGroup createGroup()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View localView = localLayoutInflater.inflate(R.layout.group_item, null, false);
    return (ViewGroup)localView;
  }

  public final View getView()
  {
    return this.rootView;
  }

  public final void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  public final void buildContent()
  {
    // Creating prefs first is required, because every check row built below reads its starting
    // state from it.
    this.prefs = new SettingsPrefs(this.activity);
    this.contentLayout = ((LinearLayout)this.rootView.findViewById(R.id.baseLayout));
    // createItem only tests this for null. A non-null drawable leaves the layout's first icon
    // visible and null hides it, so the drawable itself is never set on a row.
    Drawable localDrawable = this.activity.getResources().getDrawable(R.drawable.yang_jiantou);

    View localView1 = new View(this.activity);
    localView1.setBackgroundColor(Color.TRANSPARENT);
    // Transparent spacer; the height is 8 dp in pixels, e.g. 8 * 1.5 density = 12 px.
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(8.0F * this.rootView.getResources().getDisplayMetrics().density));
    this.contentLayout.addView(localView1, localLayoutParams);

  

    // One group holds every row from the recommendations entry through the shortcut entry; the
    // root section gets its own group further down.
    ViewGroup localViewGroup3 = createGroup();
    String str1 = "app";
   String str2 = "免费装机精品";
    String str3 = "免费精品装机必备应用推荐";
    // A null drawable is passed here, so this row alone hides its first icon.
    View localView3 = createItem(str1, str2, str3, null);
    localViewGroup3.addView(localView3);

    localView3 = createTextItem("备份/还原");
    localViewGroup3.addView(localView3);
    

    String str4 = this.activity.getString(R.string.auto_backup_when_uninstall);

    // Used only as the fallback argument for the "autoBackUp" read below.
    boolean bool2 = this.prefs.isAutoBackUp();

    LayoutInflater localLayoutInflater2 = (LayoutInflater)this.activity.getSystemService("layout_inflater");
		// Built the same way as createCheckItem.
		View localView5 = localLayoutInflater2.inflate(R.layout.checkbox_item, null, false);
		TextView localTextView2 = (TextView)localView5.findViewById(R.id.textView1);
		localTextView2.setText(str4);
		TextView localTextView4 = (TextView)localView5.findViewById(R.id.textView2);
		localTextView4.setText("自动备份已经卸载的软件");
		if (TextUtils.isEmpty("自动备份已经卸载的软件"))
		localTextView4.setVisibility(View.GONE);
		CheckBox localCheckBox2 = (CheckBox)localView5.findViewById(R.id.checkBox1);
		// This tag is the preference key, since onCheckedChanged saves the box state under
		// whatever string the box is tagged with.
		localCheckBox2.setTag("autoBackUp");
		boolean bool5 = this.prefs.getBoolean("autoBackUp", bool2);
		localCheckBox2.setChecked(bool5);
		localCheckBox2.setOnCheckedChangeListener(this);
		localView5.setOnClickListener(new RowCheckClickListener(this, localCheckBox2));
		localViewGroup3.addView(localView5);
		// Tagged "reverttoo" rather than "revert", so onClick takes the branch that opens
		// BackupActivity and clears the reinstall flag without touching revertLabel.
		str2 = "reverttoo";
		str3 = "软件还原";
		str4 = "还原已经被卸载的软件";
		View localView6 = createItem(str2, str3, str4, localDrawable);
		localViewGroup3.addView(localView6);
    
		str2 = "unstalllog";
		str3 = "卸载记录";
		str4 = "卸载软件的记录";
		localView6 = createItem(str2, str3, str4, localDrawable);
		localViewGroup3.addView(localView6);
		
		localViewGroup3.addView(createItem("apk", activity.getString(R.string.apk_manager), "管理SD卡上的安装包文件", localDrawable));
    View localView7 = createTextItem("常规设置");
    localViewGroup3.addView(localView7);

    String str7 = "checkClear";
    str2 = activity.getString(R.string.clear_cache);
    str3 = activity.getString(R.string.clear_cache_desc);
    boolean bool4 = this.prefs.isCheckClear();
    View localView9 = createCheckItem(str7, str2, str3, bool4);
    localViewGroup3.addView(localView9);
    View localView10 = createDivider();
    localViewGroup3.addView(localView10);

    str7 = "openShakeDetector";
    str2 = "摇晃切换模式";

    str3 = "摇晃手机切换单选或者多选模式";
    boolean bool7 = this.prefs.isShakeDetectorOpen();
    View localView12 = createCheckItem(str7, str2, str3, bool7);
    this.shakeRow = localView12;
    localViewGroup3.addView(localView12);
    localView10 = createDivider();
    localViewGroup3.addView(localView10);

    str7 = "silentUninstall";
    str2 = "静默卸载模式";
    str3 = "一键卸载，免去繁琐的提示";
    // Checking this box consults activity.checkSilentUninstall in onCheckedChanged, which can
    // refuse it and uncheck the box again.
    boolean bool10 = this.prefs.isSilentUninstall();
    localView12 = createCheckItem(str7, str2, str3, bool10);
    localViewGroup3.addView(localView12);
    localView10 = createDivider();
    localViewGroup3.addView(localView10);

    str7 = "checkMove";
    str2 = "软件移动提示";
    str3 = "当新安装的的软件可移动到SD卡时，通知栏提示";
    boolean bool11 = this.prefs.isCheckMove();
    localView12 = createCheckItem(str7, str2, str3, bool11);
    localViewGroup3.addView(localView12);
    localView10 = createDivider();
    localViewGroup3.addView(localView10);

    str2 = "SHORT_CUT";
    str3 = "创建桌面快捷方式";
    str4 = "在桌面创建快速打开软件的图标";
    View localView17 = createItem(str2, str3, str4, localDrawable);
    localViewGroup3.addView(localView17);

    // The first group is attached here, followed by a second 8 dp spacer that separates it from
    // the root group.
    this.contentLayout.addView(localViewGroup3);
    View localView18 = new View(this.activity);
    localView18.setBackgroundColor(Color.TRANSPARENT);
    ViewGroup.LayoutParams localLayoutParams4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(8.0F * this.rootView.getResources().getDisplayMetrics().density));
    this.contentLayout.addView(localView18, localLayoutParams4);

    // Root section: a header, then three link rows for checkRoot, whyRoot and howToRoot separated
    // by dividers.
    ViewGroup localViewGroup5 = createGroup();
    View localView19 = createTextItem("关于Root权限");
    localViewGroup5.addView(localView19);
    String str8 = "checkRoot";
    String str9 = "ROOT权限检测";
    String str10 = "检测是否已经获取Roor权限";
    View localView20 = createItem(str8, str9, str10, localDrawable);
    localViewGroup5.addView(localView20);

    localView19 = createDivider();
    localViewGroup5.addView(localView19);
    str8 = "whyRoot";
    str9 = "ROOT权限说明";
    str10 = "为什么软件需要获取Root权限的说明";
    localView20 = createItem(str8, str9, str10, localDrawable);
    localViewGroup5.addView(localView20);

    localView19 = createDivider();
    localViewGroup5.addView(localView19);
    str8 = "howToRoot";
    str9 = "ROOT权限教程";
    str10 = "教你怎么获取手机的Root权限";
    localView20 = createItem(str8, str9, str10, localDrawable);
    localViewGroup5.addView(localView20);
    this.contentLayout.addView(localViewGroup5);

    resetUpdateTag();
  }

  public final void resetUpdateTag()
  {
    boolean bool = this.prefs.getBoolean("tagUpdate", false);	
  }

  /**
   * buildContent must have run, since it sets shakeRow. Copies DeepUninstallerApp.showTip into
   * its checkbox.
   */
  public final void refreshShakeCheckbox()
  {
    CheckBox localCheckBox = (CheckBox)this.shakeRow.findViewById(R.id.checkBox1);
    localCheckBox.setChecked(DeepUninstallerApp.getInstance().showTip);
    resetUpdateTag();
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    String key = (String)buttonView.getTag();
    // Only turning the box on touches the app-wide showTip flag; turning it off leaves that flag
    // as it was, though the preference is still written below.
    if (("showTip".equals(key)) && (isChecked))
    {
      DeepUninstallerApp.getInstance().showTip = true;
    }
    if (("silentUninstall".equals(key)) && (isChecked)) {
      // If the activity refuses, unchecking the box calls this method again with false, which
      // stores false, and the return then keeps the refused true from being written. For example,
      // the user ticks silent uninstall and the check returns false; the nested call saves false,
      // and the outer call exits here.
      boolean bool = this.activity.checkSilentUninstall();
      if (!bool) {
        buttonView.setChecked(false);
        return;
      }
    } else if (("checkMove".equals(key)) && 
      (isChecked)) {
    }
    // All other changes, including every uncheck, are saved under the tag key.
    this.prefs.setBoolean(key, isChecked);
  }

  @Override
  public final void onClick(View view)
  {
    // Only rows built by createItem reach here, so the tag is one of the strings passed there; a
    // tag that matches no branch, or a null tag, does nothing.
    String tag = (String)view.getTag();
    if ("checkRoot".equals(tag)) {
      this.activity.checkRoot();
    } else if ("whyRoot".equals(tag)) {
      // what 1 is the only code this view sends; its handling is up to whoever called setHandler.
      Message localMessage4 = Message.obtain();
      localMessage4.what = 1;
      this.handler.sendMessage(localMessage4);
    } else if ("howToRoot".equals(tag))
     {
      this.activity.searchRootHowto();
     }
    else if ("SHORT_CUT".equals(tag)) {
      this.activity.createShortcut();
    } else if ("feedBack".equals(tag)) {
      FeedbackLauncher.open(this.activity);
    } else if ("checkUpdate".equals(tag))
     {
      showToast("正在检查新版本...");
      // The listener turns the numeric outcome into a toast and starts the update on code 0.
      PrefsManager.getInstance(this.activity).checkUpdate(this.activity, new UpdateCheckListener(this));
    } else if ("starRate".equals(tag)) {
      this.activity.searchWeb(AppMarket.market, this.activity.getPackageName());
    } else if ("shareFriend".equals(tag))
    {
      String str3 = "系统软件深度卸载分享";
      String str4 = "推荐一款超好用的程序管理软件，可轻松卸载系统程序，下载地址:" + this.prefs.getDownloadLink();
      AppUtils.share(this.activity, str3, str4);
    } else if ("aboutUs".equals(tag))
     {
      DialogBuilder localDialogBuilder = new DialogBuilder(this.activity);
      localDialogBuilder.setTitle(R.string.about);
      localDialogBuilder.setMessage(this.activity.getString(R.string.about_content, this.activity.getString(R.string.app_name)));
      localDialogBuilder.setNegativeButton(R.string.dialog_back, null);
      localDialogBuilder.create();
    } else if ("waptw".equals(tag)) {
      Intent localIntent1 = new Intent("android.intent.action.VIEW");
      Uri localUri1 = Uri.parse("http://android.portal.example");
      localIntent1.setData(localUri1);
      // startActivity throws when no app can handle the intent; the exception is dropped, so the
      // click simply has no effect.
      try {
        this.activity.startActivity(localIntent1);
      } catch (Exception localException1) {
      }
    } else if ("revert".equals(tag))
     {
      BackupActivity.start(this.activity);
      this.prefs.setBoolean("tagReinstall1.3", false);
      this.revertLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else if ("linkTo".equals(tag))
     {
      Intent localIntent2 = new Intent("android.intent.action.VIEW");
      Uri localUri2 = Uri.parse(linkUrl);
      localIntent2.setData(localUri2);
      try {
        this.activity.startActivity(localIntent2);
      }
      catch (Exception localException2) {
      }
    }
    else if ("app".equals(tag))
    {
    	PrefsManager.getInstance(activity);
		PrefsManager.showRecommendedApps(activity);
    }
    else if ("apk".equals(tag))
    {
      Intent localIntent3 = new Intent();
      localIntent3.setClass(this.activity, ApkManagerActivity.class);
      this.activity.startActivity(localIntent3);
    }
    else if ("reverttoo".equals(tag))
    {
    	// Same flag write as the "revert" branch, but without the label change.
    	BackupActivity.start(activity);
    	 this.prefs.setBoolean("tagReinstall1.3", false);
    }
    else if ("unstalllog".equals(tag)) {
      LogActivity.start(this.activity);
    } 
  }
}
