/*
 * Builds one row of the platform two-line list item per MusicInfo, with the song name above its
 * artist.
 */
package calrevel.volumebooster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Adapter of the song list: one row a song, its name above its artist. */
public class musiclistadapter extends ArrayAdapter<MusicInfo> {
    public musiclistadapter(Context context, ArrayList<MusicInfo> songs) {
        super(context, android.R.layout.simple_list_item_2, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses the row the list recycles and inflates a new one only when none comes. Both texts
        // are set every time, so a reused row never keeps its old song.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MusicInfo info = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(info.strName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(info.strArtist);
        return row;
    }
}
