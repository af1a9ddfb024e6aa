/*
 * Starts the album picker or the camera from a fragment and then helps that fragment read the
 * result. A camera capture needs state that survives the round trip: selectPicFromCamera creates
 * the target file and its content URI and keeps both. getCameraFile and getCameraUri therefore
 * return values only after that call, and only on this same instance. getPathFromURI turns an
 * album result into a file path.
 */
package cn.jalvirio.utils;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 从相册选图或拍照，结果回到 fragment 的 onActivityResult（相机 10，相册 11）
 */
public class SelectPicOperation {
    public static final int REQUEST_CAMERA = 10;
    public static final int REQUEST_ALBUM = 11;
    private final Fragment fragment;
    private File cameraFile;
    private Uri cameraUri;

    public SelectPicOperation(Fragment fragment) {
        this.fragment = fragment;
    }

    public void selectPicFromLocal(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void selectPicFromCamera() {
        // Named by the current millisecond, so each capture gets a new file in the image folder.
        cameraFile = new File(FileUtils.getImgDir(), System.currentTimeMillis() + ".jpg");
        // The authority must match the app's declared FileProvider, just as in
        // CommonUtils.installApplication.
        cameraUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    /**
     * 相册返回的地址转成文件路径
     */
    public String getPathFromURI(Uri uri) {
        // A file: URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        // Other URIs are resolved through the MediaStore DATA column. The method returns null when
        // there is no cursor or no row, and try-with-resources closes the cursor on return.
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
