/*
 * Runs the app's four-tab main screen, where a content FrameLayout switches between home, live,
 * find and my fragments as the tab containers are tapped. On creation it drops any fragments
 * restored by the system, adds the home fragment, and starts the startup work. That work is a
 * phone-state permission check that leads to version-manager setup and an ad fetch, push
 * registration, handling of link and push-url intents, and an upgrade check that can show a
 * cancellable or a forced update dialog. Each fragment is kept once created and is hidden or shown
 * on later switches, while tapping the current tab posts a refresh event instead. onNewIntent
 * sends later intents through the same link handlers.
 */
package com.lorranix.android.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.google.gson.Gson;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.AdEntity;
import com.lorranix.android.module.entity.UpgradeCheckRes;
import com.lorranix.android.module.event.F1RefreshEvent;
import com.lorranix.android.module.event.F2RefreshEvent;
import com.lorranix.android.module.event.F3RefreshEvent;
import com.lorranix.android.module.main.fragment.FindFragment;
import com.lorranix.android.module.main.fragment.HomeFragmentNew;
import com.lorranix.android.module.main.fragment.LiveWrapFragment;
import com.lorranix.android.module.main.fragment.MyFragment;
import com.lorranix.android.receiver.NetTypeReceiver;
import com.lorranix.android.service.DownloadApkService;
import com.lorranix.android.utils.AppVersionManager;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.LText;
import com.lorranix.android.utils.MobileUtil;
import com.lorranix.android.utils.SP;
import com.obretor.pushsdk.PushSdkApi;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tabHome)
    TextView tabHome;
    @BindView(R.id.tabLive)
    TextView tabLive;
    @BindView(R.id.tabFind)
    TextView tabFind;
    @BindView(R.id.tabMy)
    TextView tabMy;
    @BindView(R.id.tabFlFind)
    FrameLayout tabFlFind;
    @BindView(R.id.tabFlMy)
    FrameLayout tabFlMy;
    @BindView(R.id.tabFlHome)
    FrameLayout tabFlHome;
    @BindView(R.id.tabFlLive)
    FrameLayout tabFlLive;

    FragmentManager fragmentManager;
    /**
     * fragment is the one currently shown; the four named fields cache each tab's fragment, so
     * switching back reuses it with its state instead of building a new one.
     */
    Fragment fragment, homeFragment, liveFragment, findFragment, myFragment;
    /**
     * The label whose enabled state is true marks the selected tab; onClick moves that flag from
     * tab to tab.
     */
    View currentTab;
    /**
     * currentIndex defaults to 0, which matches the home fragment added in initActivity, so a
     * first tap on home posts a refresh rather than adding home twice.
     */
    int index = -1, currentIndex;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {// 重建时移除恢复的 fragment，从首页重新开始
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored != null) {
                    // Each removal is a separate transaction; the tab fields below start null, so
                    // without these removals the restored fragments would stay in the container
                    // next to the new home fragment.
                    fragmentManager.beginTransaction().remove(restored).commit();
                }
            }
        }

        homeFragment = new HomeFragmentNew();
        fragment = homeFragment;
        tabHome.setEnabled(true);
        currentTab = tabHome;
        // Transactions run in commit order, so this add is applied after the removals queued
        // above.
        fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        // The permission check leads to AppVersionManager.init and the ad request. They run right
        // away when READ_PHONE_STATE is already granted, or later through listener when request
        // code 101 succeeds.
        permissionCheck();
        registAPS();
        // Links arrive as the intent's data URI and push targets as the Main_push_url extra; both
        // are handed to HippoProtocolParse.
        handleExternalAgreement(getIntent());
        handleInternalAgreement(getIntent());
        checkVersion();
    }

    /**
     * 通过接口进行版本检测
     */
    private void checkVersion() {
        HashMap<String, Object> params = Http.getParams();
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        Call<UpgradeCheckRes> baseEntityCall = commonAPI.upgradeCheck(params);

        // A failed request is ignored, so startup simply continues without an upgrade prompt.
        requestNoloading(baseEntityCall, new retrofit2.Callback<UpgradeCheckRes>() {
            @Override
            public void onResponse(Call<UpgradeCheckRes> call, Response<UpgradeCheckRes> response) {
                UpgradeCheckRes upgradeCheckRes = response.body();
                // Retrofit gives a null body for a non-success HTTP status, and that case skips
                // the upgrade handling as well.
                if (upgradeCheckRes != null) {
                    handleAppVersion(upgradeCheckRes.appUpgrade, upgradeCheckRes.upgradeUrl, upgradeCheckRes.upgradeMessage);
                }
            }

            @Override
            public void onFailure(Call<UpgradeCheckRes> call, Throwable t) {

            }
        });
    }

    /**
     * A dialog is considered only when an upgrade is flagged and LText.empty does not report the
     * URL empty; for example, state 1 with an empty URL does nothing.
     */
    private void handleAppVersion(int state, String downloadUrl, String upgradeMessage) {
        // 0 表示无需升级
        if (state != 0 && !LText.empty(downloadUrl)) {
            showVersionUpdateDialog(state, downloadUrl, upgradeMessage);
        }
    }

    /**
     * Every nonzero state other than 2 takes the weak path, so states 1 and 3 both get the
     * cancellable flow.
     */
    private void showVersionUpdateDialog(int state, String downloadUrl, String upgradeMessage) {
        if (state != 2) {// 2 为强制升级
            showVersionUpdateDialogInWeak(downloadUrl, upgradeMessage);
        } else {
            showVersionUpdateDialogInStrong(downloadUrl, upgradeMessage);
        }
    }

    private SweetAlertDialog mVersionUpdateDialogInWeak;
    private SweetAlertDialog mVersionUpdateDialogInStrong;

    /**
     * Each flag is set just before its dialog is shown and is not cleared anywhere in this class,
     * so each kind of dialog is shown at most once per activity instance.
     */
    private boolean mShowedUpdateDialogInWeak = false;
    private boolean mShowedUpdateDialogInStrong = false;

    // 版本升级弹窗
    // 升级方式为弱升级
    private void showVersionUpdateDialogInWeak(final String url, String upgradeMessage) {
        // 8001 为 WIFI 网络，直接后台下载
        if (NetTypeReceiver.getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            // On Wi-Fi the download starts without asking, and the weak-dialog flag is left
            // untouched.
            Intent intent = new Intent(MainActivity.this, DownloadApkService.class);
            intent.putExtra("url", url);
            startService(intent);
        } else {
            if (!mShowedUpdateDialogInWeak) {
                if (mVersionUpdateDialogInWeak != null) {
                    mVersionUpdateDialogInWeak = null;
                }
                mVersionUpdateDialogInWeak = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                // Back and outside taps do not dismiss it; the cancel and confirm buttons are the
                // ways out.
                mVersionUpdateDialogInWeak.setCancelable(false);
                mVersionUpdateDialogInWeak.setTitleText("更新提示");
                mVersionUpdateDialogInWeak.setContentText(LText.empty(upgradeMessage) ? "您有新的版本，请下载更新后再使用" : upgradeMessage);
                mVersionUpdateDialogInWeak.setCancelText("取消");
                mVersionUpdateDialogInWeak.setConfirmText("确定");
                mVersionUpdateDialogInWeak.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Toast.makeText(MainActivity.this, "正在下载，请稍候...", Toast.LENGTH_SHORT).show();
                        if (null != mVersionUpdateDialogInWeak) {
                            mVersionUpdateDialogInWeak.dismissWithAnimation();
                        }
                        // The field is nulled after the dismissal starts, so the activity stops
                        // holding the dialog once the download is requested.
                        mVersionUpdateDialogInWeak = null;
                        Intent intent = new Intent(MainActivity.this, DownloadApkService.class);
                        intent.putExtra("url", url);
                        startService(intent);
                    }
                });
                // The search key is consumed so it cannot act on the dialog; every other key falls
                // through to default handling.
                mVersionUpdateDialogInWeak.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                });

                // Showing a dialog on a finishing activity can fail, so it is skipped then, and
                // the flag stays false.
                if (!isFinishing()) {
                    mShowedUpdateDialogInWeak = true;
                    mVersionUpdateDialogInWeak.show();
                }
            }
        }
    }

    // 升级方式为强升级
    private void showVersionUpdateDialogInStrong(final String url, String upgradeMessage) {
        if (!mShowedUpdateDialogInStrong) {
            if (mVersionUpdateDialogInStrong != null) {
                mVersionUpdateDialogInStrong = null;
            }
            mVersionUpdateDialogInStrong = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mVersionUpdateDialogInStrong.setCancelable(false);
            mVersionUpdateDialogInStrong.setTitleText("更新提示");
            mVersionUpdateDialogInStrong.setContentText(LText.empty(upgradeMessage) ? "您有新的版本，请下载更新后再使用" : upgradeMessage);
            // No cancel text is set here, unlike the weak dialog; together with
            // setCancelable(false), confirm is the way out.
            mVersionUpdateDialogInStrong.setConfirmText("确定");
            mVersionUpdateDialogInStrong.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Toast.makeText(MainActivity.this, "正在下载，请稍候...", Toast.LENGTH_SHORT).show();
                    if (null != mVersionUpdateDialogInStrong) {
                        mVersionUpdateDialogInStrong.dismissWithAnimation();
                    }
                    mVersionUpdateDialogInStrong = null;
                    Intent intent = new Intent(MainActivity.this, DownloadApkService.class);
                    intent.putExtra("url", url);
                    // startService is called before HippoApp's exit, so the download request has
                    // already been issued when exit runs.
                    startService(intent);
                    // 开始下载后退出应用
                    HippoApp.getInstance().exit();
                }
            });
            mVersionUpdateDialogInStrong.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        return false;
                    }
                }

            });

            if (!isFinishing()) {
                mShowedUpdateDialogInStrong = true;
                mVersionUpdateDialogInStrong.show();
            }
        }
    }

    private void handleInternalAgreement(Intent intent) {
        if (intent != null) {
            // A missing extra passes null through to parseIntent.
            String intent_url1 = intent.getStringExtra("Main_push_url");
            HippoProtocolParse.parseIntent(this, intent_url1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent on the next line, and later calls, return
        // the new intent rather than the launch one.
        setIntent(intent);
        handleExternalAgreement(intent);
        handleInternalAgreement(getIntent());
    }

    private void handleExternalAgreement(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                L.i("handleExternalAgreement() uri is not  null" + uri);
                String url = uri.toString();
                L.i("handleExternalAgreement() url is not  null" + url);
                // Action and data are cleared on the Intent object itself, so a later pass over
                // the same object finds no URI and skips it.
                intent.setAction(null);
                intent.setData(null);
                if (!TextUtils.isEmpty(url)) {
                    HippoProtocolParse.parseIntent(this, url);
                }
            }
        }
    }

    /**
     * 营销
     */
    private void registAPS() {
        String channel = MobileUtil.getChannelFromSD();
        String version = MobileUtil.getVersion(getApplicationContext());
        PushSdkApi.register(this, 1504260823, channel, version);// 注册推送SDK
    }

    /**
     * Nothing is loaded here; the startup requests are made directly from initActivity.
     */
    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Opens the main screen from another activity; the same enter animation is used for both the
     * incoming and the outgoing transition.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_activity_enter, R.anim.bottom_activity_enter);
    }


    /**
     * Switches tabs by hiding and showing, and isExist picks add for a fragment's first visit and
     * show after that. Example: from home (index 0), tapping live for the first time creates
     * LiveWrapFragment, hides home, enables tabLive and adds the new fragment. Tapping home again
     * hides live and only shows home.
     */
    @OnClick({R.id.tabFlHome, R.id.tabFlLive, R.id.tabFlFind, R.id.tabFlMy})
    public void onClick(View view) {
        Fragment currentFragment = null;
        View currentView = null;
        boolean isExist = true;
        switch (view.getId()) {
            case R.id.tabFlHome:
                if (currentIndex == 0) {//如果当前tab页和目标tab页是同一个Tab，则通知刷新
                    EventBus.getDefault().post(new F1RefreshEvent());
                    return;
                }
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentNew();
                    isExist = false;
                }
                currentIndex = 0;
                currentFragment = homeFragment;
                currentView = tabHome;
                break;

            case R.id.tabFlLive:
                if (currentIndex == 1) {//如果当前tab页和目标tab页是同一个Tab，则通知刷新
                    EventBus.getDefault().post(new F2RefreshEvent());
                    return;
                }
                if (liveFragment == null) {
                    liveFragment = new LiveWrapFragment();
                    isExist = false;
                }
                currentIndex = 1;
                currentFragment = liveFragment;
                currentView = tabLive;
                break;

            case R.id.tabFlFind:
                if (currentIndex == 2) {//如果当前tab页和目标tab页是同一个Tab，则通知刷新
                    EventBus.getDefault().post(new F3RefreshEvent());
                    return;
                }
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    isExist = false;
                }
                currentIndex = 2;
                currentFragment = findFragment;
                currentView = tabFind;
                break;

            case R.id.tabFlMy:
                if (currentIndex == 3) {//如果当前tab页和目标tab页是同一个Tab，则不通知刷新
                    return;
                }
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    isExist = false;
                }
                currentIndex = 3;
                currentFragment = myFragment;
                currentView = tabMy;
                break;

            // Only the four tab ids are bound to this method, so the click bindings never lead
            // here.
            default:
                break;
        }
        if (fragment != null) {
            //隐藏当前fragment
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
        // currentTab starts as tabHome, so on a normal switch it is set.
        if (currentTab != null) {
            currentTab.setEnabled(false);
        }
        currentView.setEnabled(true);
        currentTab = currentView;
        // fragment is updated before the transaction runs, so the next switch hides this one.
        fragment = currentFragment;

        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that the change may not survive a restore; the hide above uses a
        // plain commit.
        if (isExist) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 权限申请结果回调，交给 AndPermission 处理。
     *
     * @param requestCode  请求码。
     * @param permissions  权限数组，一个或者多个。
     * @param grantResults 请求结果，对应列数组。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission receives the result and calls listener's onSucceed or onFailed with the
        // request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }

    // 监听回调
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode) {
            // 权限申请成功回调。
            if (requestCode == 101) {
                AppVersionManager.init(MainActivity.this);
                requestAD();
            }
        }

        @Override
        public void onFailed(int requestCode) {
        }
    };


    /**
     * 检查读取手机状态权限
     */
    private void permissionCheck() {
        // 检查该权限是否已经获取
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (result != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            AndPermission.with(this)
                    .requestCode(101)
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .send();
        } else {
            // The permission is already granted, so the same follow-up as listener's success path
            // runs at once.
            AppVersionManager.init(this);
            requestAD();
        }

    }

    /**
     * 请求广告数据
     */
    private void requestAD() {
        HashMap<String, Object> params = Http.getParams();
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        Call<AdEntity> ad = commonAPI.ad(params);

        requestNoloading(ad, new retrofit2.Callback<AdEntity>() {
            @Override
            public void onResponse(Call<AdEntity> call, Response<AdEntity> response) {
                AdEntity res = response.body();
                // A missing body, a null list or an empty list all store an empty string, which
                // replaces any earlier cached ads.
                if (res != null && res.ads != null && res.ads.size() > 0) {
                    // The whole response is stored as JSON under AdEntity.ADS, not only the list.
                    String to_json = new Gson().toJson(res);
                    SP.get().putString(AdEntity.ADS, to_json);
                } else {
                    SP.get().putString(AdEntity.ADS, "");
                }
            }

            // On failure the previously stored ads value is left unchanged.
            @Override
            public void onFailure(Call<AdEntity> call, Throwable t) {
            }
        });
    }
}
