// A stand-in for the picture selector library's picker screen (com.landon.f_picture), written for
// this project.
package com.landon.f_picture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landon.f_picture.config.PictureMimeType;
import com.landon.f_picture.entity.LocalMedia;
import com.landon.f_picture.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.album.AlbumFolderAdapter;

/**
 * Lists the folders of images under DCIM and Pictures; tapping a folder returns its images, up to
 * the maximum, as RESULT_OK. Going back leaves the default RESULT_CANCELED.
 */
public class PictureSelectorActivity extends AppCompatActivity {
    static final String EXTRA_MIME_TYPE = "f_picture.mime_type";
    static final String EXTRA_STYLE = "f_picture.style";
    static final String EXTRA_MAX = "f_picture.max";
    static final String EXTRA_SELECTED = "f_picture.selected";

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int style = intent.getIntExtra(EXTRA_STYLE, 0);
        if (style != 0) {
            setTheme(style);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_selector);
        int max = intent.getIntExtra(EXTRA_MAX, 9);
        List<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);

        // This stub walks the two public directories and picks files by extension, where the
        // library reads images from the media store.
        List<LocalMediaFolder> folders = findFolders(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (selected != null) {
            for (LocalMediaFolder folder : folders) {
                int count = 0;
                for (LocalMedia media : folder.getImages()) {
                    if (selected.contains(media.getPath())) {
                        count++;
                    }
                }
                folder.setCheckedNum(count);
            }
        }

        AlbumFolderAdapter adapter = new AlbumFolderAdapter(this);
        adapter.setMediaType(intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.TYPE_IMAGE));
        adapter.setFolders(folders);
        adapter.setOnFolderClickListener((folderName, medias) -> {
            // Tapping a folder here returns its first max images at once, in file name order, and
            // ignores the already selected paths. The library's picker instead opens the folder's
            // images for the user to check and confirm.
            ArrayList<LocalMedia> picked = new ArrayList<>(medias.subList(0, Math.min(max, medias.size())));
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, picked));
            finish();
        });
        RecyclerView list = findViewById(R.id.picture_folder_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Walks the roots and groups their image files by the folder holding them, files in name
     * order, folders with the most images first.
     */
    public static List<LocalMediaFolder> findFolders(File... roots) {
        Map<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        for (File root : roots) {
            collect(root, folders);
        }
        List<LocalMediaFolder> result = new ArrayList<>(folders.values());
        Collections.sort(result, (x, y) -> y.getImageNum() - x.getImageNum());
        return result;
    }

    private static void collect(File dir, Map<String, LocalMediaFolder> folders) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, folders);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (!name.contains(".") || !IMAGE_EXTENSIONS.contains(ext)) {
                continue;
            }
            LocalMediaFolder folder = folders.get(dir.getAbsolutePath());
            if (folder == null) {
                folder = new LocalMediaFolder(dir.getName());
                folders.put(dir.getAbsolutePath(), folder);
            }
            String type = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
            folder.getImages().add(new LocalMedia(file.getAbsolutePath(), 0, PictureMimeType.TYPE_IMAGE, type));
        }
    }
}
