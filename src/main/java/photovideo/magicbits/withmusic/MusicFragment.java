/*
 * Fills a plain list with the titles of every audio entry the media store reports on external
 * storage, sorted by title, and on a tap passes that entry's file path to the callback. The folder
 * header of the shared layout is hidden, as there is no folder to name.
 */
package photovideo.magicbits.withmusic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Lists the device's audio from the media store; a tap hands the file to the Callback.
 */
public class MusicFragment extends Fragment {

    public interface Callback {
        void loadAudio(String path);
    }

    public Callback callback;
    public ArrayList<String> paths = new ArrayList<>();

    public MusicFragment(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        view.findViewById(R.id.tv_folder).setVisibility(View.GONE);
        ArrayList<String> titles = new ArrayList<>();
        // Column 0 is the file path (DATA) and column 1 the title; both lists grow in step, so a
        // row's position indexes its path.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                titles.add(cursor.getString(1));
            }
            cursor.close();
        }
        ListView listView = view.findViewById(R.id.list_audio);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                callback.loadAudio(paths.get(position));
            }
        });
        return view;
    }
}
