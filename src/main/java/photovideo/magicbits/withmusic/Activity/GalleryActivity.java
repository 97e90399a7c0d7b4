/*
 * Lets the user pick 2 to 50 images from the device's media store and passes them on as numbered
 * copies. A CursorLoader reads every image, newest first, and loadFolders groups them by parent
 * folder into folders. FolderAdapter shows one cell per folder, and ImageAdapter shows the images
 * of the chosen folder. Each tap on an image appends it to selectedImages and
 * MyApplication.selectedPaths, raises its selectCount badge and refreshes the horizontal strip
 * from ImageStripAdapter. The next button may show an interstitial ad first; saveSelection then
 * copies the picks into ".SelectedImage", fills app.selectedImages with the copies, and either
 * returns to the caller or opens ArrangeActivity, depending on the "onActivity" extra.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import k.a.a.a.ScanCompletionListener;
import k.a.a.a.ThumbnailClickListener;
import app.video.maker.util.AppPaths;
import app.video.maker.util.ViewHelper;
import k.a.a.t.ImageFolder;
import app.video.maker.model.ImageItem;
import k.a.a.t.SelectedImage;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

public class GalleryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {
    public GridView folderGrid;
    public GridView imageGrid;
    public FolderAdapter folderAdapter;
    public ImageAdapter imageAdapter;
    public ImageView backButton;
    public TextView titleText;
    public TextView nextButton;
    /**
     * Static, so it holds the most recently created instance until another onCreate replaces it.
     */
    public static Activity currentActivity;
    public static int adCounter = 0;

    /**
     * Rebuilt from scratch on every loadFolders call, so any folderIndex kept by an ImageAdapter
     * points into the current list only.
     */
    public ArrayList<ImageFolder> folders = new ArrayList<>();

    /**
     * Gap in pixels between cells, applied both horizontally and vertically to both grids.
     */
    public int spacing = 5;

    public RecyclerView recyclerView;
    public ImageStripAdapter stripAdapter;
    /**
     * Picks in tap order; it feeds the strip, the "(n)" counter and the 2-to-50 size check in
     * saveSelection.
     */
    public ArrayList<SelectedImage> selectedImages = new ArrayList<>();

    public TextView countText;
    public MyApplication app;
    public RequestOptions requestOptions;
    /**
     * Per-row scratch result of the folder search in loadFolders, true only when the row's parent
     * folder is already in folders.
     */
    public Boolean folderFound = false;
    public RequestBuilder<Drawable> thumbnailRequest;
    public InterstitialAd adManager;
    /**
     * Index of the folder cell that shows its hover image; it starts at 0 to match the grid of
     * folder 0 that loadFolders opens.
     */
    public int selectedFolder = 0;
    /**
     * Set to 1 in onStop and onDestroy and back to 0 in onStart, so the next button calls
     * adManager.show() only while the screen is started.
     */
    public int stoppedFlag = 0;
    // MyApplication.selectedPaths as it was when this screen opened.
    public ArrayList<String> openedPaths;
    public boolean fromActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        app = MyApplication.instance;
        currentActivity = this;

        try {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL marker, so images load at full size, are
            // cached on disk in every form and are centre-cropped to the cell.
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop();

            RequestManager requestManager = Glide.with(this);
            Uri uri = Uri.parse("file:///android_asset/loading_gif.gif");
            RequestBuilder drawableRequestBuilder = requestManager.asDrawable();
            // Sets the asset gif as the request model by writing the builder's fields directly;
            // isModelSet must be true as well, or the model is not treated as set.
            drawableRequestBuilder.model = uri;
            drawableRequestBuilder.isModelSet = true;
            thumbnailRequest = drawableRequestBuilder.apply(this.requestOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.fromActivity = getIntent().getBooleanExtra("onActivity", false);
        // A copy, so taps on images (which add to MyApplication.selectedPaths) do not change this
        // snapshot, which onBackPressed restores.
        this.openedPaths = new ArrayList<>(MyApplication.selectedPaths);

        this.folderGrid = (GridView) findViewById(R.id.gridview);
        this.imageGrid = (GridView) findViewById(R.id.gridview_sub);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Entries carried over from app.selectedImages use the list index for both SelectedImage
        // numbers, not a folder index and position in this grid.
        this.selectedImages = new ArrayList();
        adManager = new InterstitialAd(this);
        adManager.setAdUnitId(MyApplication.admobInterstitialId);
        adManager.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        if (this.app.selectedImages != null) {
            for (int i = 0; i < this.app.selectedImages.size(); i++) {
                Log.e("onCreate: spider", this.app.selectedImages.get(i).path);
                // Example: with three carried-over images the entries become (0,0), (1,1) and
                // (2,2).
                SelectedImage selectedImage = new SelectedImage(i, i, this.app.selectedImages.get(i).path);
                this.selectedImages.add(selectedImage);
            }
        }

        this.folderGrid.setHorizontalSpacing(this.spacing);
        this.imageGrid.setHorizontalSpacing(this.spacing);
        this.folderGrid.setVerticalSpacing(this.spacing);
        this.imageGrid.setVerticalSpacing(this.spacing);

        this.countText = (TextView) findViewById(R.id.tv_count);
        // Example: two carried-over images show "(2)".
        this.countText.setText(new StringBuilder("(").append(this.selectedImages.size()).append(")").toString());

        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.nextButton = (TextView) findViewById(R.id.iv_next);
        // Starts the media-store query; onCreateLoader builds it and onLoadFinished hands the
        // cursor to loadFolders, which fills both grids.
        getLoaderManager().initLoader(0, null, this);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(0, false));
        this.stripAdapter = new ImageStripAdapter();
        this.recyclerView.setAdapter(this.stripAdapter);
        this.titleText.setText("Gallery");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folder grid being visible means the top level is shown, so back leaves the
                // screen; otherwise it reveals the folder grid and restores the title.
                if (GalleryActivity.this.folderGrid.getVisibility() == View.VISIBLE) {
                    GalleryActivity.this.onBackPressed();
                    return;
                }
                GalleryActivity.this.titleText.setText("Gallery");
                GalleryActivity.this.folderGrid.setVisibility(View.VISIBLE);
            }
        });

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With adCounter at 0, saveSelection runs at once only when adManager.isLoaded() is
                // false. Otherwise it runs later from the onAdClosed() or onAdFailedToLoad(int)
                // callback registered below.
                if (GalleryActivity.adCounter == 0) {
                    if (GalleryActivity.this.adManager.isLoaded()) {
                        if (GalleryActivity.this.stoppedFlag == 0) {
                            GalleryActivity.this.adManager.show();
                        }
                    } else {
                        GalleryActivity.this.saveSelection();
                    }
                    // The listener is registered on every click with adCounter 0, replacing the
                    // previous one, so each close or load failure of the ad runs saveSelection.
                    GalleryActivity.this.adManager.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            GalleryActivity.this.saveSelection();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            GalleryActivity.this.saveSelection();
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                    return;
                }
                // Any nonzero adCounter skips the ad and saves at once.
                GalleryActivity.this.saveSelection();
            }
        });
    }

    // Copies the picked images into the ".SelectedImage" folder as img00.jpg, img01.jpg, ...
    public void saveSelection() {
        // Hides the next button as soon as saving starts, including when a size check below then
        // returns early.
        ViewHelper.hideView(nextButton);
        File pathDir;
        ArrayList<String> paths;
        int i;
        if (fromActivity) {
            // Both branches accept between 2 and 50 picks inclusive; a count outside that range
            // shows a toast and changes nothing.
            if (selectedImages.size() < 2) {
                Toast.makeText(this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedImages.size() > 50) {
                Toast.makeText(this, "Max 50 Images", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Removes from the last index down so each removeItem call leaves the lower
                // indices it has still to visit unchanged.
                for (int i2 = app.selectedImages.size() - 1; i2 >= 0; i2--) {
                    app.removeItem(i2);
                }
                pathDir = new File(AppPaths.basePath, ".SelectedImage");
                if (!pathDir.exists()) {
                    pathDir.mkdirs();
                }
                // Empties the folder first, so copies left from an earlier, larger selection do
                // not stay beside the new ones.
                for (File delete : pathDir.listFiles()) {
                    delete.delete();
                }
                paths = new ArrayList<>();
                Log.e("onClick: spider", new StringBuilder("totoal imag :").append(MyApplication.selectedPaths.size()).toString());
                for (int i3 = 0; i3 < MyApplication.selectedPaths.size(); i3++) {
                    Log.e("spider-before", MyApplication.selectedPaths.get(i3));
                }
                // This branch copies from MyApplication.selectedPaths, not from selectedImages, so
                // the files follow the path list in its order.
                for (i = 0; i < MyApplication.selectedPaths.size(); i++) {
                    File sorcefile = new File(MyApplication.selectedPaths.get(i));
                    Log.e("spideronClick: ", new StringBuilder("sorcefile").append(MyApplication.selectedPaths.get(i)).toString());
                    // The two-digit format keeps names in sorted order: index 3 gives img03.jpg
                    // and index 12 gives img12.jpg.
                    File destination = new File(pathDir, String.format("img%02d.jpg", new Object[]{Integer.valueOf(i)}));
                    Log.e("spideronClick: ", new StringBuilder("destination").append(destination.getAbsolutePath()).toString());
                    paths.add(destination.getAbsolutePath());
                    final ImageItem ima = new ImageItem();
                    ima.path = destination.getAbsolutePath();
                    // app.selectedImages ends up holding the destination paths in the
                    // .SelectedImage folder, not the original media-store paths.
                    app.selectedImages.add(ima);
                    ima.count++;
                    Log.e("spideronClick: ", "" + app.selectedImages.size());
                    // A failed copy is only logged. Its destination path stays in paths and in
                    // app.selectedImages.
                    try {
                        copyFile(sorcefile, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Asks the media scanner to index every destination path; ScanCompletionListener
                // receives the completion callback for this activity.
                MediaScannerConnection.scanFile(this, paths.toArray(new String[paths.size()]), null, new ScanCompletionListener(this));
                // Returns the launching intent with RESULT_OK, so the caller can read
                // app.selectedImages again.
                this.setResult(RESULT_OK, this.getIntent());
                finish();
            }
            return;
        }
        if (selectedImages.size() < 2) {
            Toast.makeText(this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedImages.size() > 50) {
            Toast.makeText(this, "Max 50 Images", Toast.LENGTH_SHORT).show();
            return;
        } else {
            for (int i2 = this.app.selectedImages.size() - 1; i2 >= 0; i2--) {
                this.app.removeItem(i2);
            }
            pathDir = new File(AppPaths.basePath, ".SelectedImage");
            if (!pathDir.exists()) {
                pathDir.mkdirs();
            }
            for (File delete : pathDir.listFiles()) {
                delete.delete();
            }
            paths = new ArrayList();
            i = 0;
            // i and i3 advance together, so the picked image at index i3 is copied to img followed
            // by i3 in two digits.
            for (int i3 = 0; i3 < selectedImages.size(); i3++) {
                File sorcefile = new File(this.selectedImages.get(i).path);
                File destination = new File(pathDir, String.format("img%02d.jpg", new Object[]{Integer.valueOf(i3)}));
                paths.add(destination.getAbsolutePath());
                final ImageItem imageItem = new ImageItem();
                imageItem.path = destination.getAbsolutePath();
                app.selectedImages.add(imageItem);
                imageItem.count++;
                try {
                    copyFile(sorcefile, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                i++;
            }
            MediaScannerConnection.scanFile(this, paths.toArray(new String[paths.size()]), null, new ScanCompletionListener(this));
            // This screen is not finished here, so it stays on the back stack beneath
            // ArrangeActivity.
            this.startActivity(new Intent(getApplicationContext(), ArrangeActivity.class));
        }
    }

    /**
     * Copies bytes in 1024-byte chunks until read returns no more; an existing destination is
     * overwritten. Example: a 2500-byte file takes reads of 1024, 1024 and 452 bytes, then -1 ends
     * the loop. The nested finally blocks close the output stream before the input stream, even
     * when a read or write throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream in = new FileInputStream(sourceFile);
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    if (len > 0) {
                        out.write(buf, 0, len);
                    } else {
                        return;
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader delivers a Cursor here, because onCreateLoader builds a CursorLoader.
        loadFolders((Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Passing null for projection and selection returns all columns of every external image;
        // sorting by date_added descending makes each folder's first item its newest image, and
        // lists folders in order of their newest image.
        CursorLoader cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
        return cursorLoader;
    }

    // Groups the images of the cursor by their parent folder.
    public void loadFolders(Cursor cursor) {
        // Each image costs a linear search over the folders found so far, and a matching folder's
        // item list is rebuilt as a new list with the image appended. Example: rows /a/1.jpg,
        // /b/2.jpg, /a/3.jpg give folders a with [1.jpg, 3.jpg] and b with [2.jpg]. A row that
        // throws, for instance one whose path has no parent folder, is printed and skipped.
        this.folders = new ArrayList();
        int column_index_data = cursor.getColumnIndexOrThrow("_data");
        this.folderFound = Boolean.valueOf(false);
        int position = 0;
        while (cursor.moveToNext()) {
            try {
                String path = cursor.getString(column_index_data);
                position = cursor.getColumnIndexOrThrow("_data");
                File parentDir = new File(cursor.getString(position)).getParentFile();
                // After this loop position holds the matching folder's index when folderFound is
                // true; otherwise it equals folders.size() and is not used.
                for (position = 0; position < this.folders.size(); position++) {
                    if (this.folders.get(position).path.equals(parentDir.getAbsolutePath())) {
                        this.folderFound = Boolean.valueOf(true);
                        break;
                    } else {
                        this.folderFound = Boolean.valueOf(false);
                    }
                }
                ImageItem item;
                if (this.folderFound.booleanValue()) {
                    ArrayList<ImageItem> items = new ArrayList();
                    item = new ImageItem();
                    item.path = path;
                    // selectCount starts at 0 on every reload, so badges from earlier taps are
                    // lost when the loader delivers again.
                    item.selectCount = 0;
                    items.addAll(this.folders.get(position).items);
                    items.add(item);
                    this.folders.get(position).items = items;
                } else {
                    ArrayList<ImageItem> items2 = new ArrayList();
                    item = new ImageItem();
                    item.path = path;
                    item.selectCount = 0;
                    items2.add(item);
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.path = parentDir.getAbsolutePath();
                    imageFolder.items = items2;
                    this.folders.add(imageFolder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.folderAdapter = new FolderAdapter();
        this.folderGrid.setHorizontalSpacing(this.spacing);
        this.folderGrid.setVerticalSpacing(this.spacing);
        this.titleText.setText("Gallery");
        this.folderGrid.setAdapter(this.folderAdapter);
        // With no image in the media store there is no folder to open.
        if (this.folders.isEmpty()) {
            return;
        }
        // Opens the first (newest) folder in the image grid straight away, matching
        // selectedFolder's starting value of 0.
        this.imageAdapter = new ImageAdapter(0);
        this.titleText.setText(new File(this.folders.get(0).path).getName());
        this.imageGrid.setAdapter(this.imageAdapter);
        this.imageGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (this.folderGrid.getVisibility() == View.VISIBLE) {
            // Selections are kept when launched with "onActivity", so the caller's list is still
            // there after backing out, and its paths are those it had when this screen opened.
            if (!this.fromActivity) {
                // Without "onActivity" backing out drops every pick, both the paths and the
                // app-wide image list.
                MyApplication.selectedPaths.clear();
                this.app.selectedImages.clear();
            } else {
                MyApplication.selectedPaths = this.openedPaths;
            }
            EditSession.discardStickers();
            finish();
            return;
        }
        try {
            this.titleText.setText("Gallery");
            this.folderGrid.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one cell per entry in folders, with the newest image as thumbnail, the folder name and
     * its image count; a tap opens that folder in the image grid.
     */
    public class FolderAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public class FolderViewHolder {
            public ImageView thumbnail;
            public ImageView hoverImage;
            public TextView countText;
            public TextView nameText;
        }

        public FolderAdapter() {
            this.inflater = LayoutInflater.from(GalleryActivity.this.getApplicationContext());
            new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return GalleryActivity.this.folders.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than an ImageFolder.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FolderViewHolder viewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.adepter_folder, viewGroup, false);
                viewHolder = new FolderViewHolder();
                viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
                viewHolder.hoverImage = (ImageView) view.findViewById(R.id.imageviewHover);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_foldername);
                viewHolder.countText = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(viewHolder);
            } else {
                viewHolder = (FolderViewHolder) view.getTag();
            }
            // items.get(0) always exists, because loadFolders creates each folder with one item.
            Glide.with(GalleryActivity.this.getApplicationContext()).load(GalleryActivity.this.folders.get(position).items.get(0).path).into(viewHolder.thumbnail);
            if (position == GalleryActivity.this.selectedFolder) {
                viewHolder.hoverImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hoverImage.setVisibility(View.GONE);
            }
            Log.e("getView", GalleryActivity.this.folders.get(position).items.get(0).path);
            try {
                final File folder = new File(GalleryActivity.this.folders.get(position).path);
                viewHolder.nameText.setText(folder.getName());
                viewHolder.countText.setText("" + GalleryActivity.this.folders.get(position).items.size());
                final FolderViewHolder captured = viewHolder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            GalleryActivity.this.selectedFolder = position;
                            GalleryActivity.this.imageAdapter = new ImageAdapter(position);
                            if (position == GalleryActivity.this.selectedFolder) {
                                captured.hoverImage.setVisibility(View.VISIBLE);
                            } else {
                                captured.hoverImage.setVisibility(View.GONE);
                            }
                            GalleryActivity.this.titleText.setText(folder.getName());
                            GalleryActivity.this.imageGrid.setAdapter(GalleryActivity.this.imageAdapter);
                            GalleryActivity.this.imageGrid.setVisibility(View.VISIBLE);
                            // Redraws every folder cell so only the newly selected one shows its
                            // hover image and the previous one hides it.
                            FolderAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Shows the images of the one folder fixed at construction; a new adapter is made whenever
     * another folder is opened.
     */
    public class ImageAdapter extends BaseAdapter {
        public int folderIndex;
        public LayoutInflater inflater;

        public class ImageViewHolder {
            public TextView countText;
            public ImageView selectedIcon;
            public ImageView thumbnail;
        }

        public ImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
            this.inflater = LayoutInflater.from(GalleryActivity.this);
        }

        @Override
        public int getCount() {
            // Reads folders on each call instead of a copy, so the count follows the current
            // folders list.
            return GalleryActivity.this.folders.get(this.folderIndex).items.size();
        }

        @Override
        public Object getItem(int position) {
            return GalleryActivity.this.folders.get(this.folderIndex).items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ImageViewHolder viewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.adepter_image, viewGroup, false);
                viewHolder = new ImageViewHolder();
                viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
                viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.lv_selected);
                viewHolder.countText = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) view.getTag();
            }
            try {
                // Each cell load gets the loading-gif request built in onCreate, attached through
                // field thumbnailBuilder.
                RequestBuilder drawableRequestBuilder = Glide.with(GalleryActivity.this).load(GalleryActivity.this.folders.get(this.folderIndex).items.get(position).path);
                drawableRequestBuilder.thumbnailBuilder = GalleryActivity.this.thumbnailRequest;
                drawableRequestBuilder.into(viewHolder.thumbnail);

                // A badge with the tap count appears only on images tapped since the last
                // loadFolders run.
                if (GalleryActivity.this.folders.get(this.folderIndex).items.get(position).selectCount == 0) {
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.countText.setText("" + GalleryActivity.this.folders.get(this.folderIndex).items.get(position).selectCount);
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                }

                final ImageViewHolder captured = viewHolder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Each tap adds a new pick, so one image can be chosen several times.
                            // Example: two taps on the same cell give selectCount 2, badge "2",
                            // and two entries in both selectedImages and
                            // MyApplication.selectedPaths.
                            GalleryActivity.this.folders.get(ImageAdapter.this.folderIndex).items.get(position).selectCount++;
                            SelectedImage selectedImage = new SelectedImage(ImageAdapter.this.folderIndex, position, GalleryActivity.this.folders.get(ImageAdapter.this.folderIndex).items.get(position).path);
                            GalleryActivity.this.selectedImages.add(selectedImage);
                            MyApplication.selectedPaths.add(GalleryActivity.this.folders.get(ImageAdapter.this.folderIndex).items.get(position).path);
                            GalleryActivity.this.countText.setText("(" + GalleryActivity.this.selectedImages.size() + ")");
                            captured.selectedIcon.setVisibility(View.VISIBLE);
                            captured.countText.setText("" + GalleryActivity.this.folders.get(ImageAdapter.this.folderIndex).items.get(position).selectCount);
                            GalleryActivity.this.stripAdapter.notifyDataSetChanged();
                            // Scrolls the strip toward its end, so the newest pick comes into
                            // view.
                            GalleryActivity.this.recyclerView.smoothScrollToPosition(GalleryActivity.this.selectedImages.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Horizontal strip of the current picks in selectedImages order; it is redrawn in full after
     * every tap.
     */
    public class ImageStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_image_recycle, parent, false);
            return new StripViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            StripViewHolder holder = (StripViewHolder) viewHolder;
            try {
                Glide.with(GalleryActivity.this.getApplicationContext()).load(GalleryActivity.this.selectedImages.get(position).path).into(holder.imageView);
                // Hands the adapter and the bound position to ThumbnailClickListener.
                holder.imageView.setOnClickListener(new ThumbnailClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return GalleryActivity.this.selectedImages.size();
        }

        public class StripViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StripViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imageview);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stoppedFlag = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stoppedFlag = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stoppedFlag = 1;
    }
}
