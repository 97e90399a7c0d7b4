package app.media.core.callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.video.maker.util.ZipUtil;
import com.android.volley.Request;
import com.android.volley.Response;

// Downloads a pack's zip and unzips it into its folder; the answer is the folder's name.
public class PackDownloadRequest extends Request<String> {
    public final File folder;

    public PackDownloadRequest(String url, File folder, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(0, url, listener, errorListener);
        this.folder = folder;
    }

    @Override
    protected String parse(InputStream body) throws IOException {
        ZipUtil.unzip(body, folder.getAbsolutePath());
        return folder.getName();
    }
}
