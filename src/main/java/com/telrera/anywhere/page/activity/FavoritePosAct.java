/*
 * Shows three saved lists in one ListView: favorite positions, mock history markers and saved
 * routes. Tab clicks or horizontal flings switch between them, and the current tab is reloaded
 * from SQLite through the Dao classes on every switch, resume or matching EventBus event. Tapping
 * a position or history entry returns its address and latLng to the caller with RESULT_PICK and
 * finishes, while tapping a route opens a detail dialog. A long press highlights the row and opens
 * a per-item popup for delete or rename, and the edit menu offers batch delete, cloud backup and
 * help. All deletions go through one shared DeleteConfirmListener, which is handed the target list
 * just before its dialog is shown and picks the Dao by currentTab at click time.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.App;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.adapter.CollectionHistoryAdapter;
import com.telrera.anywhere.adapter.CollectionPositionAdapter;
import com.telrera.anywhere.adapter.CollectionRouteAdapter;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.bean.type.TypeFlag;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.dialog.EditLocationNicknameDialog;
import com.telrera.anywhere.dialog.EditNicknameDialog;
import com.telrera.anywhere.dialog.RouteDetailDialog;
import com.telrera.anywhere.dialog2.MessageDialog;
import com.telrera.anywhere.util.DensityUtils;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.view.CollectionOptionsPopup;
import com.telrera.anywhere.view.KeyDismissPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself listens for clicks, item clicks, long clicks and keys on its views, so the
 * handlers below branch on the view id or on currentTab.
 */
public class FavoritePosAct extends TXBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnKeyListener
{
    /**
     * Tab ids held in currentTab; every per-tab branch compares against these, so a value outside
     * them matches no branch and loads or selections do nothing.
     */
    public static final int TAB_POSITION = 1;
    public static final int TAB_HISTORY = 2;
    public static final int TAB_ROUTE = 3;

    /**
     * Result code sent with the picked address and latLng extras; it differs from RESULT_OK, so
     * callers must check for this value.
     */
    public static final int RESULT_PICK = 201;

    /**
     * Same object as the activity, set in onCreate and used for inflation, resources and dialogs.
     */
    protected Context context;
    /**
     * Inflated content root that receives the back key and the root fling detector, so initViews
     * must set it before setupKeyListener and setupTouchListeners run.
     */
    protected View rootView;

    private ImageView editIcon;
    private TextView finishText;
    private TextView positionTab;
    private TextView historyTab;
    private TextView routeTab;
    private ListView listView;
    private LinearLayout positionLayout;
    private LinearLayout historyLayout;
    private LinearLayout routeLayout;
    private Button deleteAllButton;
    private TextView emptyHintView;
    /**
     * Created lazily on the first edit-icon click, when editIcon already has a measured width for
     * the offset calculation.
     */
    private KeyDismissPopupWindow editPopup;

    /**
     * Created once on the first long press and reused; each later press only updates the tab,
     * anchor and index.
     */
    private CollectionOptionsPopup itemPopup;
    private ItemMenuListener itemMenuListener;

    /**
     * Drop-down offsets for editPopup, computed once in createMenuPopup.
     */
    private int menuOffsetX;
    private int menuOffsetY;
    /**
     * Lists from the last load of each tab; ItemMenuListener indexes them directly with the
     * ListView position, so they must be in the same order as the rows the adapter shows.
     */
    private List<CollectionPosition> positions;
    private List<CollectionRoute> routes;
    private List<CollectionMarker> histories;
    /**
     * Reused one-element lists for single-item deletes from the item popup; DeleteConfirmListener
     * keeps a reference to them until its next set call.
     */
    private List<CollectionPosition> selectedPositions;
    private List<CollectionRoute> selectedRoutes;
    private List<CollectionMarker> selectedHistories;
    private CollectionPositionAdapter positionAdapter;
    private CollectionRouteAdapter routeAdapter;
    private CollectionHistoryAdapter historyAdapter;
    /**
     * Passed to each adapter on every load; true while batch selection is active and item taps are
     * switched off.
     */
    private boolean editMode = false;
    private int currentTab;

    /**
     * Built on first use and reused; the three delete dialogs all share deleteConfirmListener.
     */
    private MessageDialog positionDeleteDialog;
    private MessageDialog historyDeleteDialog;
    private MessageDialog routeDeleteDialog;
    private MessageDialog deleteAllHistoryDialog;
    private MessageDialog helpDialog;
    /**
     * Reused between rename requests; later requests refresh the existing dialog with
     * updateFromBundle instead of building a new one.
     */
    private EditNicknameDialog routeRenameDialog;
    private EditLocationNicknameDialog positionRenameDialog;

    private DeleteConfirmListener deleteConfirmListener;
    private DismissListener dismissListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.context = this;

        // initViews must run first, because initData binds listeners to the views and loads the
        // first tab into them.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the register call in initData; without it the bus would keep this destroyed
        // activity as a subscriber.
        super.onDestroy();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the loaders touch views. Type 100 reloads positions and
     * 101 reloads routes, and each loader sets its own adapter on the shared ListView whatever tab
     * is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeFlag event)
    {
        switch (event.getType())
        {
            case 100:
                loadPositions();
                break;

            case 101:
                loadRoutes();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItemAtPosition reads from whichever adapter is set, so each cast assumes that adapter
        // matches currentTab.
        if (currentTab == TAB_POSITION)
        {
            CollectionPosition pos = (CollectionPosition) parent.getItemAtPosition(position);
            Intent data = new Intent();
            data.putExtra("address", pos.name);
            data.putExtra("latLng", pos.latLng);
            // The caller receives address and latLng, and finish closes the screen straight after
            // the result is set.
            setResult(RESULT_PICK, data);
            finish();
        }
        else if (currentTab == TAB_HISTORY)
        {
            CollectionMarker marker = (CollectionMarker) parent.getItemAtPosition(position);
            Intent data = new Intent();
            data.putExtra("address", marker.title);
            data.putExtra("latLng", marker.latLng);
            setResult(RESULT_PICK, data);
            finish();
        }
        else if (currentTab == TAB_ROUTE)
        {
            CollectionRoute route = (CollectionRoute) parent.getItemAtPosition(position);
            Bundle arg = new Bundle();
            arg.putString("nickname", route.title);
            // The cast requires route.labels to be an ArrayList at runtime; any other List type
            // throws ClassCastException here.
            arg.putStringArrayList("route", (ArrayList<String>) route.labels);
            openRouteDetail(arg);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Highlights the pressed row before the popup opens; the popup's dismiss listener resets
        // the highlight with -1.
        if (currentTab == TAB_POSITION)
        {
            positionAdapter.setSelectedIndex(position);
            positionAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_HISTORY)
        {
            historyAdapter.setSelectedPosition(position);
            historyAdapter.notifyDataSetChanged();
        }
        else if (currentTab == TAB_ROUTE)
        {
            routeAdapter.setSelectedIndex(position);
            routeAdapter.notifyDataSetChanged();
        }
        showItemPopup(view, position);
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only ACTION_UP of the back key is handled, so the matching ACTION_DOWN passes through
        // untouched.
        switch (event.getAction())
        {
            case KeyEvent.ACTION_UP:
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        // In edit mode, back leaves edit mode instead of closing the activity. It
                        // swaps the Finish text for the edit icon, restores the item taps, clears
                        // the current adapter's selection, reloads, and returns true to consume
                        // the key.
                        if (editMode)
                        {
                            editMode = false;
                            finishText.setVisibility(View.GONE);
                            editIcon.setVisibility(View.VISIBLE);
                            listView.setOnItemClickListener(this);
                            if (currentTab == TAB_POSITION)
                            {
                                if (positionAdapter != null)
                                    positionAdapter.clearSelected();
                            }
                            else if (currentTab == TAB_HISTORY)
                            {
                                if (historyAdapter != null)
                                    historyAdapter.clearSelection();
                            }
                            else if (currentTab == TAB_ROUTE)
                            {
                                if (routeAdapter != null)
                                    routeAdapter.clearSelected();
                            }
                            refreshCurrentTab();
                            return true;
                        }
                        // Outside edit mode, returning false lets the key propagate to the normal
                        // back handling.
                        return false;

                    default:
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every return to the screen, for example after CloudBackupActivity, so the
        // list reflects the current database.
        refreshCurrentTab();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        // Tab clicks go through selectTab, which restyles the tabs and reloads the list.
        switch (v.getId())
        {
            case R.id.iv_edit:
                showEditPopup();
                break;

            case R.id.tv_finish:
                finishEditing();
                break;

            case R.id.btn_history_delete_all:
                showDeleteAllHistoryConfirm();
                break;

            case R.id.ll_position:
                selectTab(TAB_POSITION);
                break;

            case R.id.ll_history:
                selectTab(TAB_HISTORY);
                break;

            case R.id.ll_route:
                selectTab(TAB_ROUTE);
                break;

            default:
                break;
        }
    }

    private void createMenuPopup()
    {
        // Each menu entry shares one PopupMenuClickListener, which dismisses the popup before
        // acting.
        View menu = View.inflate(context, R.layout.popupwindow_collection, null);
        PopupMenuClickListener listener = new PopupMenuClickListener();
        menu.findViewById(R.id.tv_batch_delete).setOnClickListener(listener);
        menu.findViewById(R.id.tv_cloud_backup).setOnClickListener(listener);
        menu.findViewById(R.id.tv_help).setOnClickListener(listener);
        editPopup = new KeyDismissPopupWindow(menu);
        // measure(0, 0) uses unspecified specs to get the natural size, since the popup has not
        // been laid out yet.
        menu.measure(0, 0);
        int width = menu.getMeasuredWidth();
        // Shifts the menu left so its right edge ends 10 dp inside the icon's right edge. With a
        // 300 px menu, a 60 px icon and dpToPx(10f) returning 30, the offset is -(300 - 60 + 30) =
        // -270, which puts the menu's right edge 30 px left of the icon's right edge.
        menuOffsetX = -(width - editIcon.getMeasuredWidth() + DensityUtils.dpToPx(10f));
        menuOffsetY = DensityUtils.dpToPx(4f);
    }

    private void exitEditMode()
    {
        editMode = false;
        editIcon.setVisibility(View.VISIBLE);
        finishText.setVisibility(View.GONE);
        // Restores the item taps that enterEditMode switched off.
        listView.setOnItemClickListener(this);
    }

    private void setupKeyListener()
    {
        if (rootView == null)
            return;
        // The root must be focusable and focused for its OnKeyListener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this);
    }

    /**
     * Sets the text of the ListView's empty view for the current tab, which the list shows only
     * when its adapter has no rows; an unknown tab leaves the previous text.
     */
    private void updateEmptyHint()
    {
        switch (currentTab) {
            case TAB_POSITION: emptyHintView.setText(getString(R.string.collection_empty_hint_position)); break;
            case TAB_HISTORY: emptyHintView.setText(getString(R.string.collection_empty_hint_history)); break;
            case TAB_ROUTE: emptyHintView.setText(getString(R.string.collection_empty_hint_route)); break;
        }
    }

    private void bindClickListeners()
    {
        editIcon.setOnClickListener(this);
        finishText.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        positionLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
    }

    private void setupTouchListeners()
    {
        // Both detectors share handleFling. The list's detector declines ACTION_DOWN so the
        // ListView keeps its own scrolling and clicks. The root's detector accepts it so the root
        // keeps receiving the gesture, which GestureDetector needs in order to report a fling.
        final GestureDetector listDetector = new GestureDetector(context, new FlingOnlyGestureListener());
        final GestureDetector rootDetector = new GestureDetector(context, new DownAcceptingFlingListener());
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rootDetector.onTouchEvent(event);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listDetector.onTouchEvent(event);
            }
        });
    }

    private void showHelpDialog()
    {
        // Built once with a single button that closes it through dismissListener.
        if (helpDialog == null)
            helpDialog = new MessageDialog.Builder(context)
                    .setMessage(context.getString(R.string.collection_help))
                    .setNegativeButton("关闭", dismissListener)
                    .create();
        helpDialog.show();
    }

    private void showHistoryDeleteConfirm(List<CollectionMarker> markers)
    {
        if (historyDeleteDialog == null)
            historyDeleteDialog = new MessageDialog.Builder(context)
                    .setMessage(context.getString(R.string.collection_position_delete_confirm_str))
                    .setNegativeButton(dismissListener)
                    .setPositiveButton(deleteConfirmListener)
                    .create();
        // The dialog is reused across calls, so the shared listener must be given the target
        // markers on every show.
        deleteConfirmListener.setHistories(markers);
        historyDeleteDialog.show();
    }

    private void showItemPopup(View anchor, int index)
    {
        // The first call builds the popup with this anchor and index. Every call then overwrites
        // the tab, anchor and index, so the reused popup acts on the latest press.
        if (itemPopup == null)
            createItemPopup(anchor, index);
        itemPopup.setTab(currentTab);
        itemPopup.setAnchor(anchor);
        itemMenuListener.setIndex(index);
        itemPopup.show();
    }

    private void refreshCurrentTab()
    {
        // Reloads the current tab from the database; an unknown tab value falls through without
        // loading.
        switch (currentTab) {
            case TAB_POSITION: loadPositions(); break;
            case TAB_HISTORY: loadHistory(); break;
            case TAB_ROUTE: loadRoutes(); break;
        }
    }

    private void showPositionDeleteConfirm(List<CollectionPosition> positions)
    {
        if (positionDeleteDialog == null)
            positionDeleteDialog = new MessageDialog.Builder(context)
                    .setMessage(context.getString(R.string.collection_position_delete_confirm_str))
                    .setNegativeButton(dismissListener)
                    .setPositiveButton(deleteConfirmListener)
                    .create();
        deleteConfirmListener.setPositions(positions);
        positionDeleteDialog.show();
    }

    private void renamePosition(int position)
    {
        // The position comes from the item popup's index and is read back through the ListView's
        // adapter.
        CollectionPosition pos = (CollectionPosition) listView.getItemAtPosition(position);
        Bundle arg = new Bundle();
        arg.putString("address", pos.name);
        // time also serves as the entry's key, since DeleteConfirmListener deletes positions by
        // the same value.
        arg.putLong("timestamp", pos.time);
        arg.putDouble("latitude", pos.latLng.latitude);
        arg.putDouble("longitude", pos.latLng.longitude);
        // A null or empty remark is sent as an empty nickname.
        arg.putString("nickname", TextUtils.isEmpty(pos.remark) ? "" : pos.remark);
        // The first call builds the dialog, and later calls refresh it with updateFromBundle, so a
        // single instance is reused.
        if (positionRenameDialog == null)
            positionRenameDialog = new EditLocationNicknameDialog(context, arg);
        else
            positionRenameDialog.updateFromBundle(arg);
        positionRenameDialog.show();
    }

    private void finishEditing()
    {
        // If anything is selected, Finish asks to delete it and stays in edit mode until the
        // dialog's confirm runs. If nothing is selected, it leaves edit mode and reloads.
        switch (currentTab) {
            case TAB_POSITION:
                if (positionAdapter != null && positionAdapter.hasSelected()) {
                    showPositionDeleteConfirm(positionAdapter.getSelected());
                    return;
                }
                break;
            case TAB_HISTORY:
                if (historyAdapter != null && historyAdapter.hasSelection()) {
                    showHistoryDeleteConfirm(historyAdapter.getSelectedItems());
                    return;
                }
                break;
            case TAB_ROUTE:
                if (routeAdapter != null && routeAdapter.hasSelected()) {
                    showRouteDeleteConfirm(routeAdapter.getSelected());
                    return;
                }
                break;
        }
        exitEditMode();
        refreshCurrentTab();
    }

    private void showRouteDeleteConfirm(List<CollectionRoute> routes)
    {
        if (routeDeleteDialog == null)
            routeDeleteDialog = new MessageDialog.Builder(context)
                    .setMessage(context.getString(R.string.collection_route_delete_confirm_str))
                    .setNegativeButton(dismissListener)
                    .setPositiveButton(deleteConfirmListener)
                    .create();
        deleteConfirmListener.setRoutes(routes);
        routeDeleteDialog.show();
    }

    private void openRouteDetail(Bundle arg)
    {
        // A new RouteDetailDialog is built on every tap, unlike the rename dialogs, which are
        // reused.
        new RouteDetailDialog(context, arg).show();
    }

    private void renameRoute(int position)
    {
        CollectionRoute route = (CollectionRoute) listView.getItemAtPosition(position);
        Bundle arg = new Bundle();
        arg.putStringArrayList("route", (ArrayList<String>) route.labels);
        // route.id is sent as the timestamp; deletion also looks up routes by this id, converted
        // to a string.
        arg.putLong("timestamp", route.id);
        arg.putString("nickname", TextUtils.isEmpty(route.title) ? "" : route.title);
        if (routeRenameDialog == null)
            routeRenameDialog = new EditNicknameDialog(context, arg);
        else
            routeRenameDialog.updateFromBundle(arg);
        routeRenameDialog.show();
    }

    private void showEditPopup()
    {
        if (editPopup == null)
            createMenuPopup();
        editPopup.showAsDropDown(editIcon, menuOffsetX, menuOffsetY);
    }

    private void openCloudBackup()
    {
        // Cloud backup needs a logged-in account and then VIP status; if either check fails, a
        // toast is shown and nothing is opened.
        if (!AccountManager.getInstance().isLoggedIn())
        {
            ToastUtil.show("请先登录");
            return;
        }
        if (!AccountManager.getInstance().isVip())
        {
            ToastUtil.show("此功能为会员功能");
            return;
        }
        Intent intent = new Intent(context, CloudBackupActivity.class);
        startActivity(intent);
    }

    private void createItemPopup(View anchor, int index)
    {
        View collectionMenu = View.inflate(context, R.layout.popupwindow_collection_item, null);
        itemPopup = new CollectionOptionsPopup(collectionMenu, anchor);
        itemMenuListener = new ItemMenuListener(index);
        itemPopup.setClickListener(itemMenuListener);
        // Attached once, this listener reads currentTab at dismiss time and clears the highlight
        // on the adapter of the tab showing then.
        itemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (currentTab == TAB_POSITION) {
                    positionAdapter.setSelectedIndex(-1);
                    positionAdapter.notifyDataSetChanged();
                } else if (currentTab == TAB_HISTORY) {
                    historyAdapter.setSelectedPosition(-1);
                    historyAdapter.notifyDataSetChanged();
                } else if (currentTab == TAB_ROUTE) {
                    routeAdapter.setSelectedIndex(-1);
                    routeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    protected void initViews()
    {
        // Inflated by hand rather than by layout id so rootView can be kept for the key and touch
        // listeners.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_favorite_pos, null);
        setContentView(rootView);

        editIcon = findViewById(R.id.iv_edit);
        finishText = findViewById(R.id.tv_finish);
        positionTab = findViewById(R.id.tv_position);
        historyTab = findViewById(R.id.tv_history);
        routeTab = findViewById(R.id.tv_route);
        listView = findViewById(R.id.lv_collection);
        positionLayout = findViewById(R.id.ll_position);
        historyLayout = findViewById(R.id.ll_history);
        routeLayout = findViewById(R.id.ll_route);
        deleteAllButton = findViewById(R.id.btn_history_delete_all);
        emptyHintView = findViewById(R.id.tv_empty_hint);
        // The hint view is the ListView's empty view, so it appears automatically whenever the
        // active adapter is empty.
        listView.setEmptyView(emptyHintView);
    }

    protected void initData()
    {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);  // 注册事件

        dismissListener = new DismissListener();
        deleteConfirmListener = new DeleteConfirmListener();
        // Set directly rather than through selectTab, so the first tab's colors come from the
        // layout; positions are loaded before the key and touch listeners are attached.
        currentTab = TAB_POSITION;

        bindClickListeners();
        loadPositions();
        setupKeyListener();
        setupTouchListeners();
    }

    private void selectTab(int tab)
    {
        // currentTab is set before the restyle and reload so that refreshCurrentTab and the empty
        // hint use the new tab.
        this.currentTab = tab;
        if (tab == TAB_POSITION)
        {
            positionTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            historyTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));
            routeTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));

            positionTab.setBackgroundResource(R.drawable.shape_bg_blue_dark_solid);
            historyTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
            routeTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
        }
        else if (tab == TAB_HISTORY)
        {
            historyTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            positionTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));
            routeTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));

            historyTab.setBackgroundResource(R.drawable.shape_bg_blue_dark_solid);
            positionTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
            routeTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
        }
        else if (tab == TAB_ROUTE)
        {
            routeTab.setTextColor(ContextCompat.getColor(context, R.color.white));
            positionTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));
            historyTab.setTextColor(ContextCompat.getColor(context, R.color.gray_bedef5));

            routeTab.setBackgroundResource(R.drawable.shape_bg_blue_dark_solid);
            positionTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
            historyTab.setBackgroundResource(R.drawable.shape_bg_blue_default_solid);
        }
        refreshCurrentTab();
    }

    private boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, int touchSlop)
    {
        // Flings that are more vertical than horizontal are ignored so list scrolling is
        // unaffected, and a horizontal fling must also travel more than touchSlop. Positive
        // velocityX steps back (history to position, route to history) and negative velocityX
        // steps forward (position to history, history to route). For example, on history with
        // velocityX -1200, velocityY 300 and a 200 px move past a 24 px slop, the route tab is
        // selected; at an end tab the fling is still consumed.
        if (Math.abs(velocityY) > Math.abs(velocityX))
            return false;
        // GestureDetector may pass null for a missing down event.
        if (e1 == null || e2 == null)
            return false;
        if (Math.abs(e2.getX() - e1.getX()) <= touchSlop)
            return false;
        if (velocityX > 0f)
        {
            if (currentTab == TAB_HISTORY)
                selectTab(TAB_POSITION);
            else if (currentTab == TAB_ROUTE)
                selectTab(TAB_HISTORY);
            return true;
        }
        else if (velocityX < 0f)
        {
            if (currentTab == TAB_HISTORY)
                selectTab(TAB_ROUTE);
            else if (currentTab == TAB_POSITION)
                selectTab(TAB_HISTORY);
            return true;
        }
        return false;
    }

    private void removeDuplicateHistory()
    {
        // Each acquire is paired with a release before returning, and loadHistory then acquires
        // again for its query.
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
        MockHistoryDao.removeOlderDuplicates(db);
        DatabaseManager.release(db);
    }

    private void showDeleteAllHistoryConfirm()
    {
        if (deleteAllHistoryDialog == null)
        {
            deleteAllHistoryDialog = new MessageDialog.Builder(context)
                    .setMessage(context.getString(R.string.collection_mock_history_delete_all_confirm_str))
                    .setNegativeButton(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // historyAdapter is non-null here, because the delete-all button only
                            // becomes visible in loadHistory after the adapter is built. After the
                            // table is cleared, the selection is dropped and the list reloaded so
                            // both the rows and the button reflect the empty table.
                            android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
                            MockHistoryDao.clear(db);
                            DatabaseManager.release(db);
                            ToastUtil.show("历史记录已清空");
                            historyAdapter.clearSelection();
                            loadHistory();
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        deleteAllHistoryDialog.show();
    }

    private void enterEditMode()
    {
        // Switches off item taps so a tap cannot pick an entry and finish while selecting, then
        // reloads so the adapter receives editMode true.
        editMode = true;
        editIcon.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(null);
        refreshCurrentTab();
    }

    private void loadHistory()
    {
        // removeDuplicateHistory runs first so that its removal is reflected in the query below.
        removeDuplicateHistory();
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
        histories = MockHistoryDao.queryAll(db);
        DatabaseManager.release(db);
        updateEmptyHint();
        // The adapter is built once and fed new data afterwards. setAdapter is still called every
        // time because one ListView is shared by all three tabs.
        if (historyAdapter == null)
            historyAdapter = new CollectionHistoryAdapter(context, histories, editMode);
        else
            historyAdapter.setData(histories, editMode);
        listView.setAdapter(historyAdapter);
        // Delete-all is shown only when the history tab has rows.
        deleteAllButton.setVisibility(histories.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void loadPositions()
    {
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
        positions = CollectionDao.queryAll(db);
        DatabaseManager.release(db);
        // The position and route tabs never offer delete-all.
        deleteAllButton.setVisibility(View.GONE);
        updateEmptyHint();
        if (positionAdapter == null)
            positionAdapter = new CollectionPositionAdapter(context, positions, editMode);
        else
            positionAdapter.setItems(positions, editMode);
        listView.setAdapter(positionAdapter);
    }

    private void loadRoutes()
    {
        android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
        routes = RouteHistoryDao.queryRecords(db, null, null);
        DatabaseManager.release(db);
        deleteAllButton.setVisibility(View.GONE);
        updateEmptyHint();
        if (routeAdapter == null)
            routeAdapter = new CollectionRouteAdapter(context, routes, editMode);
        else
            routeAdapter.setItems(routes, editMode);
        listView.setAdapter(routeAdapter);
    }

    private class PopupMenuClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Dismissed before acting so the menu is not left showing over a dialog or the next
            // activity.
            editPopup.dismiss();
            switch (v.getId())
            {
                case R.id.tv_batch_delete:
                    enterEditMode();
                    break;

                case R.id.tv_cloud_backup:
                    openCloudBackup();
                    break;

                case R.id.tv_help:
                    showHelpDialog();
                    break;

                default:
                    break;
            }
        }
    }

    private class ItemMenuListener implements View.OnClickListener
    {
        /**
         * ListView position of the long-pressed row; showItemPopup refreshes it before each show.
         */
        private int index;

        private ItemMenuListener(int index)
        {
            this.index = index;
        }

        private void setIndex(int index)
        {
            this.index = index;
        }

        @Override
        public void onClick(View v)
        {
            itemPopup.dismiss();
            switch (v.getId())
            {
                case R.id.tv_delete:
                    if (currentTab == TAB_POSITION)
                    {
                        if (selectedPositions == null)
                            selectedPositions = new ArrayList<>();
                        else
                            selectedPositions.clear();
                        // Wraps the single item at index in the reused selected list and sends it
                        // through the same confirm dialog as batch delete. index is used directly
                        // on the loaded list.
                        selectedPositions.add(positions.get(index));
                        showPositionDeleteConfirm(selectedPositions);
                    }
                    else if (currentTab == TAB_HISTORY)
                    {
                        if (selectedHistories == null)
                            selectedHistories = new ArrayList<>();
                        else
                            selectedHistories.clear();
                        selectedHistories.add(histories.get(index));
                        showHistoryDeleteConfirm(selectedHistories);
                    }
                    else if (currentTab == TAB_ROUTE)
                    {
                        if (selectedRoutes == null)
                            selectedRoutes = new ArrayList<>();
                        else
                            selectedRoutes.clear();
                        selectedRoutes.add(routes.get(index));
                        showRouteDeleteConfirm(selectedRoutes);
                    }
                    break;

                case R.id.tv_rename:
                    // Rename is handled only for positions and routes; on the history tab this
                    // button does nothing.
                    if (currentTab == TAB_POSITION)
                        renamePosition(index);
                    else if (currentTab == TAB_ROUTE)
                        renameRoute(index);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Holds the target lists passed in by the show methods. onClick does not check which list was
     * set last; it picks one by currentTab when the confirm button is pressed.
     */
    private class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
    {
        private List<CollectionPosition> positions;
        private List<CollectionMarker> histories;
        private List<CollectionRoute> routes;

        public void setHistories(List<CollectionMarker> histories)
        {
            this.histories = histories;
        }

        public void setPositions(List<CollectionPosition> positions)
        {
            this.positions = positions;
        }

        public void setRoutes(List<CollectionRoute> routes)
        {
            this.routes = routes;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which)
        {
            dialog.dismiss();
            // One database handle serves every delete in the loop and is released afterwards. Edit
            // mode then ends and the tab reloads.
            android.database.sqlite.SQLiteDatabase db = DatabaseManager.acquire();
            if (currentTab == TAB_POSITION)
            {
                // Positions and history are deleted by their time value, routes by id converted to
                // a string.
                for (CollectionPosition position : positions)
                    CollectionDao.deleteByTimeStamp(db, position.time);
                positionAdapter.clearSelected();
            }
            else if (currentTab == TAB_HISTORY)
            {
                for (CollectionMarker history : histories)
                    MockHistoryDao.deleteByTimeStamp(db, history.time);
                historyAdapter.clearSelection();
            }
            else if (currentTab == TAB_ROUTE)
            {
                for (CollectionRoute route : routes)
                    RouteHistoryDao.deleteByTimestamp(db, Long.toString(route.id));
                routeAdapter.clearSelected();
            }
            DatabaseManager.release(db);
            exitEditMode();
            refreshCurrentTab();
        }
    }

    /**
     * Shared by the dialogs whose cancel button only closes the dialog.
     */
    private class DismissListener implements android.content.DialogInterface.OnClickListener
    {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    /**
     * Attached to the ListView; onDown returns false so the list still handles the press itself.
     */
    private class FlingOnlyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private final int touchSlop;

        FlingOnlyGestureListener()
        {
            // The scaled touch slop, in pixels for this device, is the smallest horizontal travel
            // handleFling accepts.
            this.touchSlop = ViewConfiguration.get(App.getInstance()).getScaledTouchSlop();
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return handleFling(e1, e2, velocityX, velocityY, touchSlop);
        }
    }

    /**
     * Attached to the root view; returning true from onDown makes the root claim the gesture so
     * later move and up events reach the detector.
     */
    private class DownAcceptingFlingListener extends GestureDetector.SimpleOnGestureListener
    {
        private final int touchSlop;

        DownAcceptingFlingListener()
        {
            this.touchSlop = ViewConfiguration.get(App.getInstance()).getScaledTouchSlop();
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return handleFling(e1, e2, velocityX, velocityY, touchSlop);
        }
    }
}
