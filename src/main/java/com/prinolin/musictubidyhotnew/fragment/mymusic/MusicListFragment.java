/*
 * Supplies the inherited SongListFragment with its songs through the fetchSongs override, which
 * calls AlbumService.getAllSongs with the fragment's activity as context.
 */
package com.prinolin.musictubidyhotnew.fragment.mymusic;

import com.prinolin.musictubidyhotnew.fragment.SongListFragment;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.service.AlbumService;

import java.util.List;

// every song on the device
public class MusicListFragment extends SongListFragment {
    @Override
    protected List<SearchResultItem> fetchSongs() {
        return AlbumService.getAllSongs(getActivity());
    }
}
