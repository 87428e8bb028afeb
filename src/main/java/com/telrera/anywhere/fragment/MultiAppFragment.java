/*
 * Shows the apps added to the virtual environment as a four-column grid and sends user actions on
 * them to a MultiAppContract presenter, which answers through the View methods here. initData
 * wires the grid adapter and the pull-down frame, creates the presenter, then asks it to load
 * apps. Results arrive in showAppList and onAppAdded, which also switch between the grid and the
 * empty-state layout. Tapping an app opens an action dialog whose choices go to the presenter.
 * Custom names are kept in PrefsUtil under a key built from package name and alias, and picked
 * apps and other results return through onActivityResult.
 */
package com.telrera.anywhere.fragment;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.INTERNET;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.page.activity.ListAppActivity;
import com.telrera.anywhere.page.activity.PrivateAppActivity;
import com.telrera.anywhere.page.activity.presenter.MultiAppContract;
import com.telrera.anywhere.page.activity.presenter.MultiAppPresenter;
import com.telrera.anywhere.page.maps.model.latlng.StdLatLng;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.page.models.AppInfoLite;
import com.telrera.anywhere.ui.adapter.AppListAdapter;
import com.telrera.anywhere.decoration.SpacingItemDecoration;
import com.telrera.anywhere.ui.dialog.action.AppDirectionDialog;
import com.telrera.anywhere.ui.dialog.action.EditNameDialog;
import com.telrera.anywhere.ui.dialog.action.ShortcutPermissionDialog;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.headerfooter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import lib.helper.device.GmsSupport;
import lib.helper.device.permission.BootPermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiAppFragment extends BaseFragment implements MultiAppContract.View {

    /**
     * Preference key. Once it is stored as true, handleShortcutAccess creates shortcuts without
     * showing the permission dialog. It is set only when the user ticks that dialog's checkbox
     * before pressing either button.
     */
    private static final String KEY_ONLY_SHOW_SHORTCUT = "isOnlyShowShortCut";

    private PtrFrameLayout mPtr;
    private RecyclerView mGridView;
    private MultiAppContract.Presenter mPresenter;
    private AppListAdapter appAdapter;
    private View bottom_area_add;

    /**
     * These dialogs are kept in fields rather than locals so onDestroy can dismiss them if they
     * are still showing. Each menu or rename opens a fresh instance, which replaces the previous
     * reference.
     */
    private AppDirectionDialog actionDialog;
    private EditNameDialog nameDialog;
    private ShortcutPermissionDialog shortcutDialog;
    private RelativeLayout rl_empty;


    /**
     * Opens the system overlay-permission screen for this app's package through a package: URI.
     * Request code 0 has no branch in onActivityResult, so whatever that screen returns is
     * ignored.
     */
    private void openOverlayPermissionSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, 0);
    }

    /**
     * Does nothing for a null intent. Any Throwable from startActivity, for example when no
     * activity resolves the intent, is caught and printed, so a failed launch ends with only a
     * stack trace.
     */
    private void startIntentSafely(Intent intent, DialogInterface dialog, int which) {
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    private void openAppList() {
        ListAppActivity.launchForResult(this);
    }

    /**
     * Builds a new action dialog on every tap, and each choice forwards the tapped app to the
     * presenter or to a local helper. The two mock-location choices also pass this fragment to the
     * presenter.
     */
    private void showAppMenu(final int position, final AppInfo app) {
        actionDialog = new AppDirectionDialog(getActivity());
        actionDialog.setListener(new AppDirectionDialog.AppDirectionListener() {
            @RequiresApi(api = Build.VERSION_CODES.N_MR1)
            @Override
            public void onShortcutClick() {
                handleShortcutAccess(app);
            }

            @Override
            public void onMultiAppClick() {
                mPresenter.launchMultiApp(app);
            }


            @Override
            public void onMockLocationMoveClick() {
                mPresenter.moveMockLocation(MultiAppFragment.this, app);
            }

            @Override
            public void onUpdateNameClick() {
                showRenameDialog(app);
            }

            @Override
            public void onMockLocationChoiceClick() {
                mPresenter.chooseMockLocation(MultiAppFragment.this, app);
            }
        });

        actionDialog.show();
    }

    /**
     * Pre-fills the editor with the app's current display name. Confirm updates the in-memory
     * customName and persists it under "nAN" + package + alias; for example, package com.a with
     * alias 1 gives the key nANcom.a1. showAppList and SimulateFragment read that same key back.
     * Cancel leaves both the field and the preference untouched.
     */
    private void showRenameDialog(final AppInfo app) {
        nameDialog = new EditNameDialog(getActivity());
        nameDialog.getNameEdit().setText(app.getDisplayName());
        nameDialog.setListener(new EditNameDialog.EditNameListener() {
            @Override
            public void onConfirm(String newName) {
                app.setCustomName(newName);
                PrefsUtil.putString("nAN" + app.getPackageName() + app.getAlias(), newName);
                // Only the name changed, so redrawing the current items is enough.
                appAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
        nameDialog.show();
    }

    @Override
    protected void initData() {
        // Both setup steps dereference views that bindViews fills, so createContentView must have
        // run first. They also create appAdapter, which showAppList and onAppAdded use once the
        // presenter starts delivering data.
        setupAppList();
        setupRefresh();
        // the presenter registers itself through setPresenter
        new MultiAppPresenter(getActivity(), this);
        // mPresenter stays null until the constructor above calls setPresenter, so these calls
        // must come after it.
        mPresenter.loadApps();
        mPresenter.start();

        // p_net marks that the permission step below has already run. After that, each call asks
        // for account status again only when the last update is at least 60000 ms old. For
        // example, a last update 90 s ago gives a diff of 90000 and triggers requestStatus(false),
        // while one 30 s ago does nothing.
        if (PrefsUtil.getBoolean("p_net", false)) {
            long diff = System.currentTimeMillis() - AccountManager.getInstance().getLastUpdateTime();
            if (diff >= 60000L) {
                AccountManager.getInstance().requestStatus(false);
            }
            return;
        }

        // Runtime permissions exist only from Android M, and both version checks must pass. Only
        // permissions not yet granted are requested, and nothing is requested when all three are
        // already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && com.elrozo.virtual.client.e.h.h().N() >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(ACCESS_WIFI_STATE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(ACCESS_NETWORK_STATE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), INTERNET) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(INTERNET);
            }

            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 0);
            }

            // The flag is set whether or not a request was made, so this check runs once. If
            // either version check fails, the flag is never set and the check repeats on every
            // initData.
            PrefsUtil.putBoolean("p_net", true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns the apps chosen for adding, as a parcelable list under
        // txy.extra.APP_INFO_LIST, and each one is passed to the presenter in order. A cancelled
        // result, missing data or a missing list adds nothing.
        if (requestCode == ListAppActivity.REQUEST_SELECT_APP) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<AppInfoLite> appInfoList = data.getParcelableArrayListExtra("txy.extra.APP_INFO_LIST");
                    if (appInfoList != null) {
                        for (AppInfoLite info : appInfoList) {
                            mPresenter.addApp(info);
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            // Code 6 forwards the returned package and user id to
            // com.elrozo.virtual.client.j.f_2.j().M. The user id defaults to -1 when the extra is
            // absent.
            if (resultCode == Activity.RESULT_OK) {
                String packageName = data.getStringExtra("pkg");
                int userId = data.getIntExtra("user_id", -1);
                com.elrozo.virtual.client.j.f_2.j().M(userId, packageName);
            }
        } else if (requestCode == 101) {
            // Code 101 always calls onAddressPicked. When the result is not OK or carries no data,
            // both values are null, so a cancel reaches it the same way as an empty pick.
            StdLatLng pickedLatLng = null;
            String pickedAddress = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                pickedLatLng = data.getParcelableExtra("latlng");
                pickedAddress = data.getStringExtra("address");
            }
            onAddressPicked(pickedLatLng, pickedAddress);
        }
    }

    private void onAddressPicked(StdLatLng pickedLatLng, String pickedAddress) {
    }

    /**
     * When the preference is set, the shortcut is created directly. Otherwise a dialog is shown.
     * Confirm opens this app's details page in the system settings app but does not create the
     * shortcut. Cancel creates the shortcut. Ticking the checkbox before either button stores the
     * preference, so later taps skip the dialog.
     */
    private void handleShortcutAccess(final AppInfo app) {
        if (PrefsUtil.getBoolean(KEY_ONLY_SHOW_SHORTCUT, false)) {
            mPresenter.createShortcut(app);
        } else {
            shortcutDialog = new ShortcutPermissionDialog(getActivity());
            shortcutDialog.setListener(new ShortcutPermissionDialog.Listener() {
                @Override
                public void onConfirm(boolean checked) {
                    if (checked) {
                        PrefsUtil.putBoolean(KEY_ONLY_SHOW_SHORTCUT, true);
                    }

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Names the InstalledAppDetails component of com.android.settings explicitly,
                    // with this app's package as data, so that settings screen opens for this app.
                    intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.applications.InstalledAppDetails"));
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                }

                @Override
                public void onCancel(boolean checked) {
                    if (checked) {
                        PrefsUtil.putBoolean(KEY_ONLY_SHOW_SHORTCUT, true);
                    }
                    mPresenter.createShortcut(app);
                }
            });
            shortcutDialog.show();

        }
    }

    private void setupAppList() {
        mGridView.setHasFixedSize(true);
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(layoutManager);
        appAdapter = new AppListAdapter(getActivity());

        // The RecyclerView is given the header/footer wrapper, but every item change goes through
        // appAdapter (setItems, addItem, removeItem, refreshItem), the adapter inside that
        // wrapper.
        HeaderFooterAdapter headerAndFooterAdapter = new HeaderFooterAdapter(appAdapter);

        mGridView.setAdapter(headerAndFooterAdapter);


        mGridView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.item_space_divider));

        appAdapter.setItemClickListener(new AppListAdapter.ItemClickListener() {
            @Override
            public void onItemLongClick(int position, AppInfo item) {
                // A long press asks for confirmation first. Only the button labelled
                // android.R.string.yes reaches confirmDelete and the presenter; the
                // android.R.string.no button has a null listener.
                new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.tip_delete)
                    .setMessage(getString(R.string.text_delete_app, item.getDisplayName()))
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> confirmDelete(item, dialog, which))
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            }

            private void confirmDelete(AppInfo item, DialogInterface dialog, int which) {
                mPresenter.deleteApp(item);
            }

            @Override
            public void onItemClick(int position, AppInfo item) {
                showAppMenu(position, item);
            }
        });
        bindAddAreaClick();
    }

    /**
     * Tapping the add area below the grid opens the app picker.
     */
    private void bindAddAreaClick() {
        bottom_area_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppList();
            }
        });
    }

    private void setupRefresh() {
        // The handler's onRefreshBegin posts frame.refreshComplete() to the main looper 2000 ms later.
        // Its checkCanDoRefresh returns true only when the content cannot scroll further up, that is, when
        // canScrollVertically(-1) is false and the list sits at its top.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !content.canScrollVertically(-1);
            }
        });

        // The layout is inflated with mPtr as parent for layout params but is not attached to it.
        // Only its child with id header becomes the header view.
        View headerView = LayoutInflater.from(getActivity())
            .inflate(R.layout.refresh_header, mPtr, false);

        View header = headerView.findViewById(R.id.header);
        mPtr.setHeaderView(header);


        // Of this listener's callbacks, only onUIRefreshBegin has a body. It opens PrivateAppActivity using the
        // context field inherited from BaseFragment.
        mPtr.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Intent intent = new Intent(context, PrivateAppActivity.class);
                startActivity(intent);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator indicator) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout) {

            }
        });
    }


    /**
     * Fills each item's customName from the stored rename, falling back to the default name,
     * before handing the list to the adapter. Null or empty data is still passed to setItems, and
     * the grid is swapped for the rl_empty layout.
     */
    @Override
    public void showAppList(List<AppInfo> data) {
        hideLoading();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                AppInfo info = data.get(i);
                info.customName = PrefsUtil.getString("nAN" + info.getPackageName() + info.getAlias(), info.getDefaultName());
            }

            mGridView.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
            appAdapter.setItems(data);
        } else {
            appAdapter.setItems(data);
            mGridView.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBootPermissionDialog() {
        // The settings intent is resolved before the dialog is shown so the button handler can
        // capture it. startIntentSafely accepts a null result.
        Intent intent = BootPermissionHelper.getSettingIntent(getActivity());
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.permission_boot_notice)
            .setMessage(R.string.permission_boot_content)
            .setCancelable(false)
            .setNegativeButton("去设置", (dialog, which) -> startIntentSafely(intent, dialog, which))
            .show();
    }

    @Override
    public void showOverlayPermissionDialog() {
        // The only button leads to openOverlayPermissionSettings.
        new AlertDialog.Builder(getActivity())
            .setTitle("提示")
            .setMessage("由于系统权限限制,需要开启悬浮窗权限,才能正常启动App")
            .setCancelable(false)
            .setNegativeButton("开启", (dialog, which) -> openOverlayPermissionSettings(dialog, which))
            .show();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_multiapp, container, false);
        bindViews();
    }

    private void bindViews() {
        mGridView = rootView.findViewById(R.id.multiply_app);
        mPtr = rootView.findViewById(R.id.refrshlayout);
        bottom_area_add = rootView.findViewById(R.id.bottom_area_add);
        rl_empty = rootView.findViewById(R.id.rl_empty);
    }

    @Override
    public void setPresenter(MultiAppContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAppChanged(AppInfo info) {
        // Passes the changed app to refreshItem instead of addItem, so no new cell is appended.
        appAdapter.refreshItem(info);
    }

    @Override
    public void onAppAdded(AppInfo info) {
        // After adding, visibility is recomputed from the adapter's own items rather than from the
        // added app. This keeps the grid and rl_empty in step with what the adapter actually
        // holds.
        appAdapter.addItem(info);
        appAdapter.notifyDataSetChanged();
        List<AppInfo> datas = appAdapter.getItems();

        if (datas != null && datas.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkGmsInstalled() {
        // When GMS is absent, the dialog offers two sources: importing a copy installed outside,
        // or installing APKs placed in the GMS3 folder of external storage.
        if (GmsSupport.isGmsInstalled()) {
            Toast.makeText(getActivity(), "You have installed Gms.", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.text_install_gms)
                .setPositiveButton("import outside", (dialog, which) -> importGmsFromOutside(dialog, which))
                .setNegativeButton("install apk", (dialog, which) -> installApkFromStorage(dialog, which))
                .setNeutralButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
        }
    }

    /**
     * Imports only when GmsSupport reports an outside copy, then asks the presenter to refresh so
     * the new entries appear. The done toast is shown once the import call returns.
     */
    private void importGmsFromOutside(DialogInterface dialog, int which) {
        if (GmsSupport.hasOutsideGms()) {
            GmsSupport.importOutsideGms(0);
            mPresenter.refreshApps();
            Toast.makeText(getActivity(), "done!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "No GMS installed outside.", Toast.LENGTH_SHORT).show();
        }
    }

    private void installApkFromStorage(DialogInterface dialog, int which) {
        // The folder path is the external storage root plus /GMS3/. If that folder does not exist,
        // the toast tells the user where to put the APKs and nothing is installed.
        File sdcardDir = new File(Environment.getExternalStorageDirectory() + "/GMS3/");
        if (sdcardDir.exists()) {
            GmsSupport.installGmsFrom(sdcardDir, 0);
            mPresenter.refreshApps();
            Toast.makeText(getActivity(), "done!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "put your apks to " + sdcardDir + " first.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAppDeleted(AppInfo app) {
        // Removes the deleted app's cell from the adapter.
        appAdapter.removeItem(app);
    }

    @Override
    public void onLoadError(Throwable exc) {
        // An error only prints a stack trace and clears the loading state, so the grid keeps
        // whatever it showed before.
        exc.printStackTrace();
        hideLoading();
    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadingDone() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dialogs still showing when the fragment is destroyed are dismissed here so they do not
        // outlive its activity window.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }

        if (nameDialog != null && nameDialog.isShowing()) {
            nameDialog.dismiss();
        }

        if (shortcutDialog != null && shortcutDialog.isShowing()) {
            shortcutDialog.dismiss();
        }
    }
}
