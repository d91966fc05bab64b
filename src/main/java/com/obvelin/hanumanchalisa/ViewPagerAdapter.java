/*
 * Feeds the lyrics pager: getItem makes a new LyricsFragment for each position and passes that
 * position as the "page" argument. The fragment picks a string array from the static string
 * MainActivity.val and shows the entry at that page index in a scrolling TextView.
 */
package com.obvelin.hanumanchalisa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Four lyrics pages in the tabs' order: Hindi, English, Gujarati, Tamil.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("page", position);
        LyricsFragment fragment = new LyricsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Each lyrics array needs at least this many entries, since every position becomes an
        // index into it.
        return 4;
    }

    /**
     * Shows the chosen track's lyrics (MainActivity.val) in the language of its page.
     */
    public static class LyricsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int[] lyrics = {R.array.chalisa, R.array.aarti, R.array.stuti};
            TextView text = new TextView(getContext());
            text.setTextSize(20);
            text.setPadding(32, 32, 32, 32);
            // Example: val "2" parses to 2 and selects R.array.aarti at index 1, and page 3 shows
            // its fourth entry. A val outside "1" to "3" throws.
            text.setText(getResources().getStringArray(lyrics[Integer.parseInt(MainActivity.val) - 1])[getArguments().getInt("page")]);
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(text);
            return scroll;
        }
    }
}
