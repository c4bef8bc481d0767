/*
 * Inflates the top bar, registers this fragment as the click listener of all four buttons, and
 * routes each tap by matching the clicked view against the four stored references. The listener is
 * looked up at click time, so the host may set it before or after the view is created.
 */
package com.JaldaTix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.JaldaTix.Quran_English_Translation.R;

/**
 * Top bar of the surah and ayah screens: Menu, Qari, Go to and Bookmarks. Taps are forwarded to
 * the listener the host sets with setOnTopbarButtonClicklistener; without one they do nothing.
 */
public class TopBarFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept only so onClick can match the clicked view by identity; they are null until
     * onCreateView has run.
     */
    private View more_btn, qari_btn, goto_btn, bookmark_btn;
    private OnTopBarButtonClickListener topbarlistener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.top_bar, container, false);
        AccessViews(v);
        return v;
    }

    private void AccessViews(View v) {
        more_btn = v.findViewById(R.id.topbar_more_btn);
        qari_btn = v.findViewById(R.id.topbar_qari_btn);
        goto_btn = v.findViewById(R.id.topbar_goto_btn);
        bookmark_btn = v.findViewById(R.id.topbar_bookmark_btn);
        more_btn.setOnClickListener(this);
        qari_btn.setOnClickListener(this);
        goto_btn.setOnClickListener(this);
        bookmark_btn.setOnClickListener(this);
    }

    public void setOnTopbarButtonClicklistener(OnTopBarButtonClickListener listener) {
        this.topbarlistener = listener;
    }

    @Override
    public void onClick(View v) {
        if (topbarlistener == null) {
            return;
        }
        // Identity comparison works because these four views are the ones registered with this
        // listener; any other view falls through without a call.
        if (v == more_btn) {
            topbarlistener.onMoreclick();
        } else if (v == qari_btn) {
            topbarlistener.onQariclick();
        } else if (v == goto_btn) {
            topbarlistener.onGotoclick();
        } else if (v == bookmark_btn) {
            topbarlistener.onBookmarkclick();
        }
    }

    /**
     * The host implements this with one method per button, and each is called from onClick on the
     * UI thread.
     */
    public interface OnTopBarButtonClickListener {
        public void onMoreclick();

        public void onQariclick();

        public void onGotoclick();

        public void onBookmarkclick();
    }
}
