/*
 * Drives the search screen through Robolectric. Each test opens the screen the way another
 * activity would, types a word and fires the keyboard's search action. It then checks the result
 * list, the history saved under the key_word_0 preference, and the empty layout. The history test
 * opens the screen twice, so the words saved by the first instance are read back by the second.
 * The recursive shows helper finds visible text anywhere in a view tree.
 */
package com.lorranix.android.module.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.utils.SP;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends HippoTest {

    /**
     * Builds a plain host activity only so that SearchActivity.intent has a context whose started
     * intent can be captured. That intent then starts the real screen, so the test uses the same
     * launch path as a caller.
     */
    private SearchActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.intent(home);
        return start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static void search(SearchActivity activity, String word) {
        TextView input = activity.findViewById(R.id.etInput);
        input.setText(word);
        // Setting the text alone runs no search; the search starts only through the editor action
        // with IME_ACTION_SEARCH.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns true when this view, or any descendant reached through visible parents, is a
     * TextView whose text equals the string exactly. A hidden parent stops the descent, so text
     * inside a GONE container counts as not shown.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void searchesAndOpensAResult() throws Exception {
        final SearchActivity activity = open();
        search(activity, "CBA");
        final ListView results = activity.findViewById(R.id.lvSearchResult);
        // More than one row is awaited because the assertions below read row 1, a plain section
        // label, and row 2, the first video item.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1);
        assertEquals("找到 5 个结果", text(activity, R.id.tv_header));
        assertEquals("视频", results.getAdapter().getItem(1));

        // Position 2 is the first entry after the section label at position 1, and it must be a
        // video item for the click to start the detail screen.
        int video = 2;
        assertTrue(results.getAdapter().getItem(video) instanceof F1Res.ItemsBean);
        results.performItemClick(null, video, 0);
        assertEquals(VideoDetailActivity.class.getName(), next(activity).getComponent().getClassName());

        click(activity.findViewById(R.id.tvCancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheHistoryNewestFirstAndClearsIt() throws Exception {
        SearchActivity first = open();
        search(first, "CBA");
        search(first, "新华");
        // The history is a single comma-joined string with the newest word first.
        assertEquals("新华,CBA", SP.get().getString("key_word_0"));
        // a part of an older word is a word of its own
        search(first, "华");
        assertEquals("华,新华,CBA", SP.get().getString("key_word_0"));

        final SearchActivity activity = open();
        ListView history = activity.findViewById(R.id.lvHistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Three saved words give four rows. Position 2 is the oldest word, CBA, and position 3 is
        // the entry that clears the history later in this test.
        assertEquals(4, history.getAdapter().getCount());
        history.performItemClick(null, 2, 0);
        assertEquals("CBA", text(activity, R.id.etInput));
        final ListView results = activity.findViewById(R.id.lvSearchResult);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1);

        click(activity.findViewById(R.id.etInput));
        history.performItemClick(null, 3, 0);
        pass(500);
        // After the clear, the stored history reads back as an empty string, and the word no
        // longer shows in the list.
        assertEquals("", SP.get().getString("key_word_0"));
        assertFalse(shows(history, "CBA"));

        // the next word's history can be cleared again
        search(activity, "CBA");
        click(activity.findViewById(R.id.etInput));
        assertEquals(View.VISIBLE, activity.cleanHistoryView.getVisibility());
    }

    @Test
    public void showsTheEmptyLayoutWithoutResults() throws Exception {
        final SearchActivity activity = open();
        search(activity, "冰壶");
        waitFor(() -> shows(activity.getWindow().getDecorView(), "没有找到相关内容"));
    }
}
