/*
 * Robolectric tests of station picking: MainActivity starts SearchActivity for a result from its
 * arrival or starting bar, and the chosen station comes back to fill that bar and its area code.
 * open checks the request code and builds the picker from the intent MainActivity sent, and pick
 * taps a station and hands the result back. Other tests search ItemDao directly for names,
 * abbreviations and pinyin, and check that the grid begins with the hot stations before the groups
 * by initial.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.flushBackground;
import static com.norvania.ticket.TestHost.idle;
import static com.norvania.ticket.TestHost.text;
import static com.norvania.ticket.TestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvania.ticket.R;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationPickerTest {

    /**
     * Opens the picker from the given bar of MainActivity and lets it load its stations.
     */
    private static SearchActivity open(MainActivity main, int bar, int requestCode) throws Exception {
        click(main.findViewById(bar));
        // The request code tells MainActivity which bar the result is for: the tests expect 19
        // from the arrival bar and 18 from the starting bar.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        // Lets the picker finish loading its stations before any are tapped.
        flushBackground();
        return search;
    }

    private static void pick(MainActivity main, SearchActivity search, String name) {
        // Finds a view in the picker's window that shows the station name and taps it.
        click(withText(search.getWindow().getDecorView(), name));
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Robolectric does not return results by itself; receiveResult passes the picker's result
        // back to MainActivity.
        shadowOf(main).receiveResult(new Intent(main, SearchActivity.class), Activity.RESULT_OK, result);
    }

    @Test
    public void stationsTappedInTheGridOrFoundByTypingComeBackToMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        SearchActivity search = open(main, R.id.arrive_bar, 19);
        assertEquals(main.getString(R.string.arrive), search.titleView.getText().toString());
        pick(main, search, "深圳");
        assertEquals("深圳", text(main, R.id.arrive));
        assertEquals("区号:0755", text(main, R.id.arrive_code));
        // Picking an arrival leaves the starting station at its default.
        assertEquals("北京", text(main, R.id.starting));

        search = open(main, R.id.starting_bar, 18);
        ((EditText) search.findViewById(R.id.et_search)).setText("hz");
        idle();
        assertEquals(1, search.listAdapter.getCount());
        pick(main, search, "杭州");
        assertEquals("杭州", text(main, R.id.starting));
        assertEquals("区号:0571", text(main, R.id.starting_code));
        assertEquals("深圳", text(main, R.id.arrive));
    }

    @Test
    public void clearingTheSearchBringsTheGridBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity search = open(main, R.id.arrive_bar, 19);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("上海");
        idle();
        // 上海 matches 上海 and 上海虹桥, as the keyword search test also shows.
        assertEquals(2, search.listAdapter.getCount());
        input.setText("");
        idle();
        // Clearing the text empties the result list and brings the station grid back.
        assertEquals(0, search.listAdapter.getCount());
        assertEquals(android.view.View.VISIBLE, search.stationGrid.getVisibility());
    }

    private static List<String> names(List<Station> stations) {
        List<String> names = new ArrayList<String>();
        for (Station station : stations) {
            names.add(station.name);
        }
        return names;
    }

    @Test
    public void searchMatchesNamesAnywhereButAbbreviationsAndPinyinOnlyFromTheStart() {
        ItemDao dao = ItemDao.getInstance();
        // A Chinese character matches anywhere in a name, and results come back in a fixed order,
        // since whole lists are compared.
        assertEquals(List.of("上海", "上海虹桥"), names(dao.searchByKeyword("海")));
        assertEquals(List.of("北京", "北京西", "北京南"), names(dao.searchByKeyword("bj")));
        // The abbreviation jx appears inside bjx but not at the start, so nothing is found.
        assertEquals(List.of(), names(dao.searchByKeyword("jx")));
        assertEquals(List.of("北京西"), names(dao.searchByKeyword("beijingx")));
        // jingxi is the pinyin of 北京西 without its first syllable, so it finds nothing.
        assertEquals(List.of(), names(dao.searchByKeyword("jingxi")));
    }

    @Test
    public void hotStationsAndInitialsGiveTheGridItsGroups() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity search = open(main, R.id.arrive_bar, 19);
        int hot = ItemDao.getInstance().findHot().size();
        // The grid starts with the nine hot stations, all under the group 热门, and the A group
        // begins right after them.
        assertEquals(9, hot);
        assertEquals("热门", search.gridAdapter.getItem(0).initial);
        assertEquals("热门", search.gridAdapter.getItem(hot - 1).initial);
        assertEquals("A", search.gridAdapter.getItem(hot).initial);
        assertEquals(List.of("北京", "北京西", "北京南"),
                names(ItemDao.getInstance().findByInitial("B")));
    }
}
