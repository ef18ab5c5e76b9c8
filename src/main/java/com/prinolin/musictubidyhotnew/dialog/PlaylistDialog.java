/*
 * Creates a playlist from the typed name through PlaylistStore. When setItem gave a song, the song
 * is added under the id that create returns, and then the dialog closes. A blank name, or one made
 * only of spaces, shows a message and leaves the dialog open.
 */
package com.prinolin.musictubidyhotnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prinolin.musictubidyhotnew.R;
import com.prinolin.musictubidyhotnew.database.PlaylistStore;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

// asks for a playlist's name: creates it when new, and adds the song to it when there is one
public class PlaylistDialog extends Dialog {
    private final EditText nameInput;
    private SearchResultItem item;

    public PlaylistDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_playlist);
        setTitle(R.string.my_playlist);
        nameInput = findViewById(R.id.playlist_name_input);
        findViewById(R.id.playlist_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(context, R.string.msg_empty_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                PlaylistStore store = PlaylistStore.getInstance(context);
                long id = store.create(name);
                // item stays null unless setItem ran; in that case only the empty playlist is
                // made.
                if (item != null) {
                    store.addSong(id, item);
                }
                dismiss();
            }
        });
    }

    public void setItem(SearchResultItem item) {
        // Also clears the name field, so a dialog given a new song starts blank.
        this.item = item;
        nameInput.setText("");
    }
}
