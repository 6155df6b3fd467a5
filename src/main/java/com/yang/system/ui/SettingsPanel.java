/*
 * Binds a settings screen's rows to actions and keeps four on/off indicators in step with stored
 * flags. The constructor looks up each row and indicator in rootView, registers this object as the
 * click listener for all thirteen rows, paints the four indicators from PrefsStore, and starts an
 * update check whose outcome UpdateResultListener reports through showToast. onClick dispatches on
 * the view id. Each toggle row reads its flag, saves the opposite value and swaps the indicator
 * drawable. The other rows open screens, send a broadcast, create a shortcut, pass a message to
 * the handler given by setHandler, or launch share and store intents.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.deepuninstaller.AppUtils;
import com.evroren.sharer.bluetooth.util.PrefsStore;
import com.feedback.FeedbackLauncher;
import com.ixvivel.PrefsManager;
import com.yang.accelerator.R;
import com.yang.system.canutil.AcceleratorActivity;
import com.yang.system.canutil.IntentActions;

public final class SettingsPanel implements View.OnClickListener {
    private Context context;

    /**
     * Receives the about row's message; it stays null until setHandler is called, so that must
     * happen before the about row is tapped.
     */
    private Handler handler;


    /**
     * Every toggle reads through loadFlag with a default and writes back with saveFlag, so the
     * defaults decide the first-run state of each row.
     */
    private PrefsStore settingsStore;


    private View rootView;

    private LinearLayout recommendLayout; // 推荐
    private LinearLayout phoneLayout; // 开机运行
    private LinearLayout statusLayout; // 状态栏
    private LinearLayout whiteListLayout; // 白名单
    private LinearLayout lockOpenLayout; // 锁屏清理
    private LinearLayout lockCloseLayout; // 解锁清理
    private LinearLayout miniModuleLayout; // 小部件
    private LinearLayout aboutLayout; // 关于
    private LinearLayout updateLayout; // 更新
    private LinearLayout suggestionLayout; // 建议
    private LinearLayout shareLayout; // 分享
    private LinearLayout commentLayout; // 评论
    private LinearLayout shortcutLayout; // 快捷方式

    /**
     * Indicator views whose background shows a toggle's state: yang_set_select when on,
     * yang_selec_no when off.
     */
    private TextView phoneText;
    private TextView statusText;
    private TextView lockOpenText; // 锁屏清理
    private TextView lockCloseText; // 解锁清理


    public SettingsPanel(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;

        // A PrefsStore on this context; every toggle read and write below goes through this one
        // instance.
        settingsStore = new PrefsStore(context);

        // The check runs before any view is bound, which is fine because its result only needs the
        // context to show a toast.
        checkUpdate();

        // Each cast assumes the id names a LinearLayout in rootView; a missing id yields null, and
        // the setOnClickListener calls below then throw NullPointerException.
        recommendLayout = (LinearLayout) this.rootView.findViewById(R.id.set_tuijian);
        phoneLayout = (LinearLayout) this.rootView.findViewById(R.id.set_openphone);
        statusLayout = (LinearLayout) this.rootView.findViewById(R.id.set_zhuangtai);
        whiteListLayout = (LinearLayout) this.rootView.findViewById(R.id.set_baimingdan);
        lockOpenLayout = (LinearLayout) this.rootView.findViewById(R.id.set_suoopen);
        lockCloseLayout = (LinearLayout) this.rootView.findViewById(R.id.set_suoclose);
        miniModuleLayout = (LinearLayout) this.rootView.findViewById(R.id.set_xiaobujian);
        aboutLayout = (LinearLayout) this.rootView.findViewById(R.id.set_guanyu);
        updateLayout = (LinearLayout) this.rootView.findViewById(R.id.set_gengxin);
        suggestionLayout = (LinearLayout) this.rootView.findViewById(R.id.set_jianyi);
        shareLayout = (LinearLayout) this.rootView.findViewById(R.id.set_fenxiang);
        commentLayout = (LinearLayout) this.rootView.findViewById(R.id.set_pinglun);
        shortcutLayout = (LinearLayout) this.rootView.findViewById(R.id.set_kuaijie);

        phoneText = (TextView) this.rootView.findViewById(R.id.set_tvph);
        statusText = (TextView) this.rootView.findViewById(R.id.set_tvzhauntai);
        lockOpenText = (TextView) this.rootView.findViewById(R.id.set_tvsuopin);
        lockCloseText = (TextView) this.rootView.findViewById(R.id.set_tvjiesuo);

        shortcutLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        whiteListLayout.setOnClickListener(this);
        lockOpenLayout.setOnClickListener(this);
        lockCloseLayout.setOnClickListener(this);
        miniModuleLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        // Each indicator is painted from the same flag and default its click case uses, so the
        // drawable matches what a tap will flip; with no stored value, openAppAction reads true
        // and the row starts selected.
        if (settingsStore.loadFlag(IntentActions.openAppAction, true)) {
            phoneText.setBackgroundResource(R.drawable.yang_set_select);
        } else {
            phoneText.setBackgroundResource(R.drawable.yang_selec_no);
        }

        if (settingsStore.loadFlag(IntentActions.notificationAction, true)) {
            statusText.setBackgroundResource(R.drawable.yang_set_select);
        } else {
            statusText.setBackgroundResource(R.drawable.yang_selec_no);
        }

        // The unlock row reads openSwitchAction, and its default is false, so it starts
        // unselected on a fresh install.
        if (settingsStore.loadFlag(IntentActions.openSwitchAction, false)) {
            lockCloseText
                    .setBackgroundResource(R.drawable.yang_set_select);
        } else {
            lockCloseText.setBackgroundResource(R.drawable.yang_selec_no);
        }

        // The lock-screen row reads closeSwitchAction, and its default is true.
        if (settingsStore.loadFlag(IntentActions.closeSwitchAction, true)) {
            lockOpenText.setBackgroundResource(R.drawable.yang_set_select);
        } else {
            lockOpenText.setBackgroundResource(R.drawable.yang_selec_no);
        }
    }

    /**
     * Called from the constructor and again from the update row; each call hands a new
     * UpdateResultListener bound to this panel to PrefsManager.
     */
    private void checkUpdate() {
        PrefsManager.getInstance(context)
                .checkUpdate(context, new UpdateResultListener(this));
    }

    /**
     * Package-private so UpdateResultListener can report the update outcome through the panel's
     * context.
     */
    void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // The case labels are the row ids registered in the constructor; a view with any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.set_tuijian:
                PrefsManager.getInstance(context);
                PrefsManager.showRecommendedApps(context);
                break;
            case R.id.set_openphone:
                // 开机运行
                if (settingsStore.loadFlag(IntentActions.openAppAction, true)) {
                    phoneText.setBackgroundResource(R.drawable.yang_selec_no);
                    settingsStore.saveFlag(IntentActions.openAppAction, false);
                } else {
                    phoneText.setBackgroundResource(R.drawable.yang_set_select);
                    settingsStore.saveFlag(IntentActions.openAppAction, true);
                }

                break;
            case R.id.set_zhuangtai:
                // 状态栏是否显示
                if (settingsStore.loadFlag(IntentActions.notificationAction, true)) {
                    statusText.setBackgroundResource(R.drawable.yang_selec_no);
                    settingsStore.saveFlag(IntentActions.notificationAction, false);
                } else {
                    statusText
                            .setBackgroundResource(R.drawable.yang_set_select);
                    settingsStore.saveFlag(IntentActions.notificationAction, true);
                }

                // The broadcast goes out after the flag is saved, whichever way it flipped, so a
                // receiver that reads the flag sees the new value.
                Intent statusIntent = new Intent();
                statusIntent.setAction("com.onion.notification");
                context.sendBroadcast(statusIntent);
                break;
            case R.id.set_baimingdan:
                Intent whiteIntent = new Intent();
                // Opens SystemWhiteActivity, whose list loading and item removal are handled by
                // WhiteRefreshTask, WhiteActivityHandler and WhiteItemRemoveListener.
                whiteIntent.setClass(context, SystemWhiteActivity.class);
                context.startActivity(whiteIntent);

                break;
            case R.id.set_suoopen:
                // 锁屏时清理
                if (settingsStore.loadFlag(IntentActions.closeSwitchAction, true)) {
                    lockOpenText.setBackgroundResource(R.drawable.yang_selec_no);
                    settingsStore.saveFlag(IntentActions.closeSwitchAction, false);
                } else {
                    lockOpenText
                            .setBackgroundResource(R.drawable.yang_set_select);
                    settingsStore.saveFlag(IntentActions.closeSwitchAction, true);


                }

                break;
            case R.id.set_suoclose:
                // 解锁清理
                if (settingsStore.loadFlag(IntentActions.openSwitchAction, false)) {
                    lockCloseText
                            .setBackgroundResource(R.drawable.yang_selec_no);
                    settingsStore.saveFlag(IntentActions.openSwitchAction, false);
                } else {
                    lockCloseText
                            .setBackgroundResource(R.drawable.yang_set_select);
                    settingsStore.saveFlag(IntentActions.openSwitchAction, true);


                }

                break;
            case R.id.set_xiaobujian:
                // 小部件

                Intent miniIntent = new Intent();
                // Opens SystemText1Activity, the first of the two screens linked by the Text1 and
                // Text2 click listeners.
                miniIntent.setClass(context, SystemText1Activity.class);
                context.startActivity(miniIntent);
                break;
            case R.id.set_kuaijie:
                // 快捷按钮
                Intent shortIntent = new Intent(context, AcceleratorActivity.class);
                shortIntent.setAction(Intent.ACTION_MAIN);
                AppUtils.createShortcut(context, shortIntent, "一键加速", R.drawable.icon);
                showToast(context.getString(R.string.shortcut_done));

                break;
            case R.id.set_guanyu:
                // 关于
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);

                break;
            case R.id.set_gengxin:
                // 更新
                checkUpdate();
                break;
            case R.id.set_jianyi:
                // 建议
                FeedbackLauncher.open(context);
                break;

            case R.id.set_fenxiang:
                // 分享
                String title = PrefsManager.getInstance(context).getVersionInfo().title;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "我用这个软件清理手机的内存后，手机运行明显加快，再也不用为运存不足而担忧了！推荐你也一起使用！下载地址：http://files.example/apps/PhoneRamClean.apk");
                // The chooser is titled with the activity's title, so context must be an Activity
                // here or the cast throws ClassCastException.
                context.startActivity(Intent.createChooser(shareIntent,
                        ((Activity) context).getTitle()));
                break;
            case R.id.set_pinglun:

                // 评论
                StringBuffer buf = (new StringBuffer())
                        .append("market://details?id=").append(
                                context.getPackageName());
                // If no installed app handles the store URI, startActivity throws and the empty
                // catch leaves the tap with no effect.
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(buf.toString()));
                    context.startActivity(marketIntent);
                } catch (Exception e) {
                }
                break;


            default:
                break;
        }


    }
}
