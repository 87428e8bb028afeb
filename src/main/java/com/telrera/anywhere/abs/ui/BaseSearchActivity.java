/*
 * Runs a search screen that sends the typed keyword to a PoiSearch presenter and shows the answer
 * in one of three stacked lists: saved history, POI results, or city suggestions. onCreate
 * inflates the layout and runs findViews before initFromIntent, because the latter builds the
 * presenter, the hint and the listeners on those views. Typing switches which list is visible
 * through afterTextChanged. The search button or the keyboard search action starts a query, and
 * onPoiResult sends the answer to the result list, the city list or a toast. Subclasses supply the
 * layout and the two adapter hooks, and may override onVoiceSearch.
 */
package com.telrera.anywhere.abs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.adapter.CitySuggestAdapter;
import com.telrera.anywhere.adapter.PoiSearchAdapter;
import com.telrera.anywhere.adapter.SearchHistoryAdapter;
import com.telrera.anywhere.bean.NamedLocation;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.HistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.map.MapProvider;
import com.telrera.anywhere.map.PoiSearch;
import com.telrera.anywhere.map.option.TextItem;
import com.telrera.anywhere.maps.model.poi.PoiAddressBuilder;
import com.telrera.anywhere.maps.model.poi.PoiResult;
import com.telrera.anywhere.maps.model.poi.TxyPoiInfo;
import com.telrera.anywhere.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click, text-watch, POI-result and collect-click listener, so all of
 * these callbacks act on the shared view fields below.
 */
public abstract class BaseSearchActivity extends TXBaseActivity implements View.OnClickListener, PoiSearch.OnPoiResultListener, TextWatcher, PoiSearchAdapter.OnCollectClickListener {

    //搜索界面参数
    public static final String EXTRA_FROM_MAP_TYPE = "from_map_type";
    /**
     * When this extra is true in the launching intent, initFromIntent calls onVoiceSearch after
     * all other setup is done.
     */
    public static final String EXTRA_OPEN_VOICE = "open_voice";

    //语音识别弹窗回调
    private static final int REQUEST_CODE_VOICE = 0x10;
    /**
     * Used only as the initial capacity of poiResults; it does not limit how many entries
     * onPoiResult adds.
     */
    public static final int RESULTS_INITIAL_CAPACITY = 10;

    protected EditText searchInput;
    protected Button searchButton;
    private ImageButton voiceButton;
    protected ListView historyList;

    private SearchHistoryAdapter historyAdapter;
    /**
     * This same list instance is handed to SearchHistoryAdapter, so loadHistory refills it in
     * place and the adapter only needs notifyDataSetChanged.
     */
    private ArrayList<NamedLocation> historyItems;//搜索历史

    private PoiSearchAdapter poiAdapter;
    protected ListView resultList;//搜索结果
    /**
     * Stays null until the first POI result arrives; onCollectClick indexes it by adapter
     * position.
     */
    protected ArrayList<TxyPoiInfo> poiResults;//搜索结果

    private CitySuggestAdapter cityAdapter;
    private ListView cityList;//城市

    /**
     * Read from the "city" intent extra, so it is null when the extra is absent, and it is passed
     * to the search builder as is.
     */
    private String city;//搜索城市

    protected Context context;

    protected MapProvider mapProvider;
    private PoiSearch presenter;

    private SpeechHelper speechHelper;


    protected int getLayoutId() {
        return R.layout.activity_base_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutId must contain every id that findViews looks up.
        setContentView(getLayoutId());

        context = this;

        //初始化
        findViews();
        // Must follow findViews, since initFromIntent sets the hint and listeners on the found
        // views.
        initFromIntent();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The button and the keyboard search action run the same sequence: search, then hide
        // history and the keyboard.
        switch (v.getId()) {
            case R.id.btn_search:
                startSearch();
                hideHistoryView();
                hideKeyboard();
                break;
            case R.id.iv_voice_search:
                onVoiceSearch();
                break;
        }
    }


    /**
     * Called at the end of initFromIntent, after the presenter, the listeners and the history list
     * are ready.
     */
    protected void onExtraInit() {
        //进行额外的初始化操作
    }

    //添加清空历史的底部
    private void addHistoryFooter() {
        View footer = getLayoutInflater().inflate(R.layout.footer_search_history_del,
                historyList, false);
        // Deletes every history row, then refreshHistory reloads the now empty list, which hides
        // the history view along with this footer.
        footer.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除历史
                SQLiteDatabase database = DatabaseManager.acquire();
                HistoryDao.clear(database);
                DatabaseManager.release(database);
                //刷新界面
                refreshHistory();
            }
        });
        // Added only once, from refreshHistory's first-time setup, before the adapter is set.
        historyList.addFooterView(footer);
    }

    //添加城市头部
    private void addCityHeader() {
        View view = getLayoutInflater().inflate(R.layout.header_move_search_suggest_city_listview, cityList, false);
        // The header takes position 0 in cityList, which is why CityItemClickListener ignores
        // position 0.
        cityList.addHeaderView(view);
    }

    @Override
    public void onCollectClick(int position, CheckBox cb) {
        // The position indexes poiResults directly, so the adapter's items must be in the same
        // order as this list.
        TxyPoiInfo info = poiResults.get(position);
        // A tap that leaves the box checked saves a favourite. A tap that unchecks it is undone
        // and the user gets a toast saying it is already saved, so nothing is ever removed here.
        if (cb.isChecked()) {
            saveFavorite(info);
        } else {
            cb.setChecked(true);
            ToastUtil.show("已存在 不能重复收藏");
        }
    }

    private void saveFavorite(TxyPoiInfo info) {
        //保存到收藏
        CollectionPosition pos = new CollectionPosition();
        pos.address = info.address;
        pos.name = info.name;
        // location is non-null here because onPoiResult drops entries without a location before
        // they reach the adapter.
        pos.latLng = info.location.toAutoLatLng();
        pos.time = System.currentTimeMillis();

        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionDao.insertPosition(db, pos);
        DatabaseManager.release(db);

        ToastUtil.show("收藏成功");
    }


    //加载历史数据
    private void loadHistory() {
        SQLiteDatabase database = DatabaseManager.acquire();
        // Cleared and refilled rather than replaced, to keep the instance the history adapter
        // holds.
        historyItems.clear();
        historyItems.addAll(HistoryDao.queryAll(database));
        DatabaseManager.release(database);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty. Non-empty text hides history and cities. Empty
        // text hides results and cities and shows history again.
        if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
            hideHistoryView();
            hideCityList();
        } else {
            hideSearchResults();
            hideCityList();
            refreshHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private PoiSearch createPresenter(Context context, MapProvider mapProvider) {
        return PoiSearch.create(context, mapProvider);
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        if (poiResult != null) {
            // resultType selects how the result is read: one case uses poiInfos, another uses
            // suggestions, another only shows a toast. Any other value is ignored silently.
            switch (poiResult.resultType) {
                //poi结果
                case PoiResult.RESULT_POI:
                    // The list is reused across searches, so the adapter gets the same instance
                    // each time.
                    if (poiResults == null) {
                        poiResults = new ArrayList<>(RESULTS_INITIAL_CAPACITY);
                    } else {
                        poiResults.clear();
                    }
                    for (TxyPoiInfo txyPoiInfo : poiResult.poiInfos) {
                        // Entries without a location are skipped. If every entry lacks one, the
                        // list ends up empty and the "not found" toast shows.
                        if (txyPoiInfo.location == null) {
                            continue;
                        }
                        poiResults.add(txyPoiInfo);
                    }
                    if (poiResults == null || poiResults.isEmpty()) {
                        ToastUtil.show("未找到结果");
                    } else {
                        showPoiResults(poiResults);
                    }
                    break;
                //城市建议
                case PoiResult.RESULT_CITIES:
                    // With a single suggestion, the search runs in that city at once. For example,
                    // suggestion "北京" with input "咖啡" searches for "咖啡" in 北京, and then the field
                    // becomes "北京咖啡". searchCity must run before fillInput, since it reads the
                    // unprefixed input.
                    if (poiResult.suggestions.size() == 1) {
                        String city = poiResult.suggestions.get(0).text;
                        searchCity(city);
                        fillInput(city);
                    } else {
                        showCityResults(poiResult.suggestions);
                    }
                    break;
                //无结果
                case PoiResult.RESULT_NONE:
                    ToastUtil.show("未找到结果");
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show("未找到结果");
        }
    }

    //展示poi结果列表
    private void showPoiResults(ArrayList<TxyPoiInfo> poiResults) {
        // The adapter is created lazily on the first results, and initResultAdapter runs once,
        // right after it is attached.
        if (poiAdapter == null) {
            poiAdapter = new PoiSearchAdapter(context);
            resultList.setAdapter(poiAdapter);
            initResultAdapter();
        }
        // Jumps back to the top when a new result set replaces a list that was scrolled down.
        if (resultList.getFirstVisiblePosition() != 0) {
            resultList.smoothScrollToPosition(0);
        }
        poiAdapter.setListener(this);
        poiAdapter.setItems(poiResults);
        resultList.setVisibility(View.VISIBLE);
    }

    //展示城市
    private void showCityResults(List<TextItem> suggestions) {
        // On the first call the header is added before setAdapter, so the city positions start at
        // 1.
        if (cityAdapter == null) {
            cityAdapter = new CitySuggestAdapter(context);
            addCityHeader();
            cityList.setAdapter(cityAdapter);
            cityList.setOnItemClickListener(new CityItemClickListener());
        }
        ArrayList<String> cities = new ArrayList<>(suggestions.size());
        for (TextItem item : suggestions) {
            cities.add(item.text);
        }
        cityAdapter.setCities(cities);
        // Hides the result list so that only the city choices are visible.
        resultList.setVisibility(View.GONE);
        cityList.setVisibility(View.VISIBLE);
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view, which has no city.
            if (position != 0) {
                // Uses the parent's item lookup instead of indexing the city list, because
                // ListView wraps the adapter when a header exists, and positions count the header.
                String city = (String) parent.getItemAtPosition(position);
                searchCity(city);
                fillInput(city);
                hideCityList();
                hideKeyboard();
            }
        }
    }

    //填充搜索内容
    private void fillInput(String city) {
        String input = searchInput.getText().toString().trim();
        // Prefixes the city to the current text, for example "上海" and "公园" give "上海公园". This fires
        // afterTextChanged, which hides the history and city lists.
        searchInput.setText(String.format("%s%s", city, input));
    }

    //根据城市搜索
    private void searchCity(String city) {
        // Same as startSearch, except the city comes from the argument instead of the intent
        // field.
        String input = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show("搜索内容不能为空");
            return;
        }
        PoiAddressBuilder builder = new PoiAddressBuilder();
        builder.setCity(city).setKeyword(input);
        presenter.searchKeyword(builder);
    }

    //初始化参数
    protected void initFromIntent() {
        Intent intent = getIntent();
        // Falls back to the provider whose id is 1 when the extra is missing.
        mapProvider = MapProvider.fromId(intent.getIntExtra(EXTRA_FROM_MAP_TYPE, 1));
        city = intent.getStringExtra("city");

        presenter = createPresenter(this, mapProvider);
        // The listener is registered before any search can start, so no result is missed.
        presenter.setOnPoiResultListener(this);

        updateSearchHint(mapProvider);

        // Must exist before refreshHistory, which wraps this list in the history adapter.
        historyItems = new ArrayList<>();

        bindListeners();
        refreshHistory();
        onExtraInit();

        //直接打开语音输入
        if (intent.getBooleanExtra(EXTRA_OPEN_VOICE, false)) {
            onVoiceSearch();
        }
    }

    protected abstract void initResultAdapter();

    //绑定监听器
    private void bindListeners() {
        searchButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(editorActionListener);
        voiceButton.setOnClickListener(this);
    }

    //更新搜索提示
    private void updateSearchHint(MapProvider mapProvider) {
        String from;
        // Any provider not matched here falls to the default hint name.
        switch (mapProvider) {
            case GaoDe:
                from = "高德";
                break;
            case GoogleChina:
                from = "谷歌";
                break;
            case GoogleAbroad:
                from = "谷歌";
                break;
            default:
                from = "百度";
                break;
        }
        from = "搜索技术由" + from + "提供";
        searchInput.setHint(from);
    }

    /**
     * Assigned at construction, so it is already non-null when bindListeners runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the search action is consumed; other actions return false and get the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
                hideHistoryView();
                hideKeyboard();
                handled = true;
            }
            return handled;
        }
    };

    //开始搜索
    private void startSearch() {
        String input = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show("搜索内容不能为空");
            return;
        }
        PoiAddressBuilder builder = new PoiAddressBuilder();
        // city may be null when the intent carried no city.
        builder.setCity(city).setKeyword(input);
        presenter.searchKeyword(builder);
    }


    //刷新历史
    private void refreshHistory() {
        // The first call wraps historyItems in the adapter, adds the delete footer before
        // setAdapter, and then runs the subclass hook once.
        if (historyAdapter == null) {
            //初始化历史适配器
            historyAdapter = new SearchHistoryAdapter(historyItems);
            addHistoryFooter();
            historyList.setAdapter(historyAdapter);
            initHistoryAdapter();
        }
        loadHistory();

        // An empty history hides the whole list, delete footer included.
        if (historyItems.isEmpty()) {
            historyList.setVisibility(View.GONE);
        } else {
            historyAdapter.notifyDataSetChanged();
            historyList.setVisibility(View.VISIBLE);
        }
    }

    //隐藏keyboard
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    //隐藏搜索结果
    private void hideSearchResults() {
        if (resultList.getVisibility() == View.VISIBLE) {
            resultList.setVisibility(View.GONE);
        }
    }

    //隐藏历史
    private void hideHistoryView() {
        if (historyList.getVisibility() == View.VISIBLE) {
            historyList.setVisibility(View.GONE);
        }
    }

    //隐藏城市
    private void hideCityList() {
        // Only cityList is null-checked here; the other lists are assumed to be present.
        if (cityList != null) {
            if (cityList.getVisibility() != View.GONE) {
                cityList.setVisibility(View.GONE);
            }
        }
    }

    //保存历史
    protected void insertHistory(SQLiteDatabase db, TxyPoiInfo info) {
        // Stored as "name:address", for example name "A" with address "B" gives "A:B".
        // info.location must be non-null.
        String name = info.name + ":" + info.address;
        HistoryDao.insert(db,
                name, info.location.latitude, info.location.longitude
        );
    }

    /**
     * Does nothing by default; subclasses override it, and initFromIntent calls it when
     * EXTRA_OPEN_VOICE is set.
     */
    protected void onVoiceSearch() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recognition activity's answer goes through the same listener as the recognizer's.
        if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK && data != null && speechHelper != null) {
            speechHelper.deliverResults(data.getExtras());
        }
    }

    /**
     * Starts speech recognition; the recognized text becomes the input and is searched.
     */
    protected void startVoiceSearch() {
        if (speechHelper == null) {
            speechHelper = new SpeechHelper(this, new SpeechHelper.ResultCallback() {
                @Override
                public void onRecognized(String content) {
                    searchInput.setText(content);
                    searchInput.setSelection(content.length());
                    startSearch();
                    hideHistoryView();
                    hideKeyboard();
                }
            });
        }
        speechHelper.startRecognition();
    }

    /**
     * Starts speech recognition either through a SpeechRecognizer or through an external activity,
     * and passes the top recognized string to a ResultCallback.
     */
    private static class SpeechHelper {

        private ResultCallback callback;
        private Activity activity;

        private SpeechRecognizer recognizer;
        private final SpeechListener listener;

        private SpeechHelper(Activity activity, ResultCallback callback) {
            this.activity = activity;
            listener = new SpeechListener();
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(listener);
            this.callback = callback;
        }

        //语音识别示例
        private String buildExamplesJson() {
            JSONObject param = new JSONObject();
            JSONArray names = new JSONArray();
            names.put("张三").put("王五");
            JSONArray songs = new JSONArray();
            songs.put("七里香").put("发如雪");
            JSONArray artists = new JSONArray();
            artists.put("周杰伦").put("赵六");
            JSONArray apps = new JSONArray();
            apps.put("手机百度").put("百度地图");
            JSONArray commands = new JSONArray();
            commands.put("关灯").put("开门");

            return param.toString();
        }

        private void deliverResults(Bundle data) {
            listener.onResults(data);
        }

        /**
         * The "args" preference is forwarded as an extra. The "api" preference chooses the
         * in-process recognizer; otherwise an activity is started for a result with
         * REQUEST_CODE_VOICE.
         */
        private void startRecognition() {
            Intent intent = new Intent();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String args = preferences.getString("args", "");
            intent.putExtra("args", args);
            if (preferences.getBoolean("api", false)) {
                recognizer.startListening(intent);
            } else {
                intent.setAction("com.baidu.action.RECOGNIZE_SPEECH");
                activity.startActivityForResult(intent, REQUEST_CODE_VOICE);
            }
        }

        private interface ResultCallback {
            void onRecognized(String content);
        }

        /**
         * Drops the references to the callback and the activity, so the helper keeps neither after
         * the screen is destroyed.
         */
        public void release() {
            callback = null;
            activity = null;
        }

        private class SpeechListener implements RecognitionListener {

            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error) {
                // Error codes not listed below leave des null when it is passed to the toast.
                String des = null;
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        des = "音频问题";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        des = "连接超时";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        des = "权限不足";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        des = "没有匹配的识别结果";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        des = "引擎忙";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        des = "网络问题";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        des = "其它客户端错误";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        des = "服务端错误";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        des = "没有语音输入";
                        break;
                }
                ToastUtil.show(des);
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first, most likely hypothesis is delivered; empty or missing results
                // are ignored.
                if (nbest != null && nbest.size() > 0) {
                    callback.onRecognized(nbest.get(0));
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        }
    }

    /**
     * Called once, from the first refreshHistory, after the history adapter is attached to
     * historyList.
     */
    protected abstract void initHistoryAdapter();

    /**
     * Subclasses may override this, but they must still assign all six views, because later code
     * uses them without null checks, apart from cityList.
     */
    protected void findViews() {
        voiceButton = findViewById(R.id.iv_voice_search);
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.btn_search);
        historyList = findViewById(R.id.lv_history);
        resultList = findViewById(R.id.lv_search);
        cityList = findViewById(R.id.lv_city);
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        if (speechHelper != null) {
            speechHelper.release();
        }
        super.onDestroy();
    }
}
