/*
 * Drives the place-search screen with intents carrying from_map_type 1, an optional city and the
 * open_voice flag. The tests type keywords or supply speech results, then check the result, city
 * and history lists, the toasts and the favourite check box. They also check the bean handed back
 * to the caller. Search history and favourites are kept in the database, so some tests write or
 * read them through the DAOs directly.
 */
package com.telrera.anywhere.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.search.SearchResultBean;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.HistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapSearchActTest {

    private static MapSearchAct open(String city, boolean voice) {
        // from_map_type and open_voice are always put, while city is left out when null. In that
        // case the activity receives no city extra at all, as in the ambiguous-keyword test.
        Intent intent = new Intent().putExtra("from_map_type", 1).putExtra("open_voice", voice);
        if (city != null) {
            intent.putExtra("city", city);
        }
        return Robolectric.buildActivity(MapSearchAct.class, intent).setup().get();
    }

    private static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        // Queued main-looper work is run, so the lists show this search before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row texts of a list (the primary line for results), header and footer rows left out. */
    private static String rows(Activity activity, int listId, int textId) {
        ListView list = activity.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        // Rows are built straight from the adapter with getView rather than read from laid-out
        // children, so every row counts whether or not it would be on screen. Adapter positions
        // include header views, so the loop starts after them and stops before the footers.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(textId)).getText()).append(';');
        }
        return sb.toString();
    }

    private static SearchResultBean picked(Activity activity) {
        assertTrue(activity.isFinishing());
        // A picked result or history entry finishes the screen with result code 10 and the bean in
        // the data extra. The finishing check comes first, so a failure there shows that no pick
        // happened.
        assertEquals(10, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("data");
    }

    @Test
    public void keywordsAreSearchedInTheCityEmptyAndUnknownAreTold() {
        MapSearchAct activity = open("北京", false);
        assertEquals("搜索技术由百度提供", ((EditText) activity.findViewById(R.id.et_search)).getHint().toString());

        // A keyword of only spaces counts as empty and is refused with a toast.
        search(activity, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search(activity, "故宫");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_search).getVisibility());
        assertEquals("故宫博物院;", rows(activity, R.id.lv_search, R.id.tv_primary));
        assertEquals("北京市东城区景山前街4号;", rows(activity, R.id.lv_search, R.id.tv_address));

        // the keyboard's search action searches too
        ((EditText) activity.findViewById(R.id.et_search)).setText("北京南站");
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // onEditorAction with IME_ACTION_SEARCH reaches the same search as the button, and queued
        // work is drained before reading the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市丰台区永外大街车站路12号;", rows(activity, R.id.lv_search, R.id.tv_address));

        // A keyword with no match shows a toast instead of a result list.
        search(activity, "不存在的地方");
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmbiguousKeywordOffersItsCitiesAndAPickedCityIsSearched() {
        // No city is passed, so a keyword found in more than one city makes the screen show the
        // city list instead of results.
        MapSearchAct activity = open(null, false);
        search(activity, "中山公园");
        ListView cities = activity.findViewById(R.id.lv_city);
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals("北京;上海;", rows(activity, R.id.lv_city, R.id.tv_city));

        // Position 2 is 上海, the second city, because the city list has a header at position 0 that
        // the rows helper skips.
        cities.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cities.getVisibility());
        // The picked city is put in front of the keyword in the field, and that text is searched,
        // giving 上海中山公园.
        assertEquals("上海中山公园", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals("上海市长宁区长宁路780号;", rows(activity, R.id.lv_search, R.id.tv_address));

        // found only in another city than the caller's: searched there at once
        activity = open("北京", false);
        // The caller's city is 北京, but the keyword has a result only in 上海. The screen rewrites
        // the field with that city and searches there without showing the city list.
        search(activity, "外滩");
        assertEquals("上海外滩", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals("上海市黄浦区中山东一路;", rows(activity, R.id.lv_search, R.id.tv_address));
    }

    @Test
    public void aPickedResultGoesBackIsRecordedAndTheHistoryClears() {
        MapSearchAct activity = open("北京", false);
        search(activity, "天安门");
        ((ListView) activity.findViewById(R.id.lv_search)).performItemClick(null, 0, 0);
        // The first result for 天安门 is returned, with its coordinates as the search gave them.
        SearchResultBean bean = picked(activity);
        assertEquals(39.908823, bean.latLng.latitude, 1e-9);
        assertEquals(116.397470, bean.latLng.longitude, 1e-9);

        activity = open("北京", false);
        ListView history = activity.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The history row reads name:address, the same form HistoryDao.insert is given further
        // down.
        assertEquals("天安门:北京市东城区东长安街;", rows(activity, R.id.lv_history, R.id.tv_description));
        // typing hides the history, emptying the field shows it again
        search(activity, "故宫");
        assertEquals(View.GONE, history.getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        // Clearing the text shows the history again and hides the results, without pressing the
        // search button.
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_search).getVisibility());

        // The clear-all control lives in the history list's footer row, which is built here
        // through the adapter like any other row.
        View footer = history.getAdapter().getView(history.getCount() - 1, null, history);
        footer.findViewById(R.id.tv_delete).performClick();
        assertEquals(View.GONE, history.getVisibility());
        SQLiteDatabase db = DatabaseManager.acquire();
        // Clearing empties the stored history too, not just the list on screen.
        assertTrue(HistoryDao.queryAll(db).isEmpty());
        DatabaseManager.release(db);

        // a history entry is picked the same way
        db = DatabaseManager.acquire();
        // A history entry holds the name:address text and a coordinate. Picking it returns that
        // coordinate as the result.
        HistoryDao.insert(db, "外滩:上海市黄浦区中山东一路", 31.24, 121.4906);
        DatabaseManager.release(db);
        activity = open("北京", false);
        ((ListView) activity.findViewById(R.id.lv_history)).performItemClick(null, 0, 0);
        assertEquals(31.24, picked(activity).latLng.latitude, 1e-9);
    }

    @Test
    public void aResultIsSavedAsFavouriteOnce() {
        MapSearchAct activity = open("北京", false);
        search(activity, "天坛");
        ListView list = activity.findViewById(R.id.lv_search);
        // The row is built once through getView, so the same CheckBox instance is clicked twice
        // and its checked state can be read after both clicks.
        CheckBox collect = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_searchresult_collection);
        assertFalse(collect.isChecked());
        collect.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The second click does not unsave: the box stays checked and the database still holds
        // exactly one favourite.
        collect.performClick();
        assertEquals("已存在 不能重复收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(collect.isChecked());

        SQLiteDatabase db = DatabaseManager.acquire();
        assertEquals(1, CollectionDao.queryAll(db).size());
        assertEquals("天坛公园", CollectionDao.queryAll(db).get(0).name);
        // The stored favourite keeps the result's name and its exact coordinate.
        assertTrue(CollectionDao.containsLatLng(db, new TxyAutoLatLng(39.882210, 116.406620)));
        // a new search shows it as saved
        search(activity, "天坛");
        // A fresh search builds new rows, and this one's box starts checked because the place is
        // already saved.
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_searchresult_collection)).isChecked());
        DatabaseManager.release(db);
    }

    private static Bundle recognized(String text) {
        Bundle results = new Bundle();
        // Wraps one recognized text in a bundle under SpeechRecognizer.RESULTS_RECOGNITION. The
        // test uses that key both for the recognition activity's result and for the listener's
        // results.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    @Test
    public void voiceSearchFillsTheInputAndSearches() {
        // by default the recognition activity is asked, and its answer is searched
        MapSearchAct activity = open("北京", false);
        activity.findViewById(R.id.iv_voice_search).performClick();
        // With the api preference unset, the voice button starts an activity for a result with a
        // speech-recognition action. The test then answers that request itself.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.baidu.action.RECOGNIZE_SPEECH", asked.getAction());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtras(recognized("颐和园")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("颐和园", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals("北京市海淀区新建宫门路19号;", rows(activity, R.id.lv_search, R.id.tv_address));

        // with the "api" setting the in-process recognizer listens at once for "open_voice"
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("api", true).commit();
        // The api preference is written before the next screen opens. That screen uses a
        // SpeechRecognizer and, with open_voice true, has one ready during setup.
        activity = open("北京", true);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // An error callback only shows a toast. The same recognizer then delivers results, which
        // are searched like typed text.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("没有匹配的识别结果", ShadowToast.getTextOfLatestToast());
        shadowOf(recognizer).triggerOnResults(recognized("天坛"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区天坛东里甲1号;", rows(activity, R.id.lv_search, R.id.tv_address));
    }
}
