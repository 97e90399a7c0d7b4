/*
 * Lets the user walk external-storage folders and pick an audio file. onCreateView builds the list
 * and shows currentDir. A tapped row is looked up in entries by its position: a folder is opened
 * through showFolder, and a file's absolute path goes to the callback. showFolder rebuilds entries
 * and the adapter rows together, so positions stay aligned, and goBack climbs one level but never
 * above root.
 */
package photovideo.magicbits.withmusic;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folders of external storage and lists their audio files. A tap on a folder opens
 * it, a tap on a file hands it to the Callback, goBack steps up to the parent folder.
 */
public class FileManagerFragment extends Fragment {

    public interface Callback {
        void loadAudio(String path);
    }

    public static final String[] AUDIO_TYPES = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr", ".flac"};

    public Callback callback;
    public File root = Environment.getExternalStorageDirectory();
    /**
     * Kept outside the view, so a recreated view reopens the last folder shown rather than root.
     */
    public File currentDir = root;
    /**
     * Row i of the adapter shows entries.get(i); the click handler relies on this index match.
     */
    public ArrayList<File> entries = new ArrayList<>();
    public TextView folderText;
    public ArrayAdapter<String> adapter;

    public FileManagerFragment(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        folderText = view.findViewById(R.id.tv_folder);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = view.findViewById(R.id.list_audio);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    callback.loadAudio(file.getAbsolutePath());
                }
            }
        });
        showFolder(currentDir);
        return view;
    }

    // Lists the sub-folders, then the audio files, each sorted by name.
    public void showFolder(File dir) {
        currentDir = dir;
        entries.clear();
        // listFiles gives null for an unreadable path or a non-folder; the list then shows empty
        // while the header still names dir.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Hidden folders are left out; hidden audio files are not checked and still
                // appear.
                if (file.isDirectory() && !file.isHidden()) {
                    entries.add(file);
                }
            }
            for (File file : files) {
                if (file.isFile() && isAudio(file.getName())) {
                    entries.add(file);
                }
            }
        }
        // Needs onCreateView to have run first, since adapter and folderText are used here without
        // a null check.
        adapter.clear();
        for (File file : entries) {
            // A trailing slash marks folders, e.g. Music/ next to song.mp3.
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        folderText.setText(dir.getAbsolutePath());
    }

    public static boolean isAudio(String name) {
        for (String type : AUDIO_TYPES) {
            // The match ignores case: Song.MP3 lowercases to song.mp3 and ends with .mp3, so true;
            // clip.mp3.bak matches no suffix and gives false.
            if (name.toLowerCase().endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public void goBack() {
        // adapter is null until onCreateView, so a back press before the view exists does nothing;
        // at root, or at a folder with no parent, it also does nothing.
        if (adapter != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
            showFolder(currentDir.getParentFile());
        }
    }
}
