/*
 * Fills a list with the device's artists from AlbumService.getArtists, shown through
 * PlaylistAdapter so that a tap opens that artist's songs. The query runs once, on the main
 * thread, when the view is created. Artists added later appear only after the view is rebuilt.
 */
package com.prinolin.musictubidyhotnew.fragment.mymusic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolin.musictubidyhotnew.R;
import com.prinolin.musictubidyhotnew.adapter.PlaylistAdapter;
import com.prinolin.musictubidyhotnew.service.AlbumService;

// the device's artists; tapping one opens its songs (ListSongActivity TYPE 1)
public class PlaylistFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Nothing loads remotely here, so the shared layout's loading view is hidden from the
        // start.
        view.findViewById(R.id.myLoadingLayout).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new PlaylistAdapter(getActivity(), AlbumService.getArtists(getActivity()), 1));
        return view;
    }
}
