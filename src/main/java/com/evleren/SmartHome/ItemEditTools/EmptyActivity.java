/*
 * Runs as a short-lived host activity that starts either the camera or the gallery picker, turns
 * the result into a file path, and reports it through a static listener. The caller sets the
 * listener with setResultListener and starts this activity with an int extra named select:
 * CAMERA_REQUEST_CODE chooses the camera, and any other value chooses the gallery. For the camera,
 * the target file path is chosen before launch and kept in photoPath, which survives recreation so
 * the result can still be reported. Every result, successful or not, ends in finish().
 */
package com.evleren.SmartHome.ItemEditTools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EmptyActivity extends Activity {
    /**
     * These request codes double as the values of the select extra, so the launch choice and the
     * result matching depend on the same numbers.
     */
    public static int CAMERA_REQUEST_CODE = 0;
    public static int GALLERY_REQUEST_CODE = 1;
    /**
     * Static, so it is shared by every instance and stays set until replaced; it is read only in
     * onActivityResult.
     */
    private static OnImageResultListener resultListener;
    /**
     * Absolute path of the camera output file. It is set before the camera launches and read when
     * the camera's result arrives.
     */
    String photoPath;

    public interface OnImageResultListener {
        public void onImageResult(DeviceStore.NameCode code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty_activity);

        // Recreated with saved state: restore the pending camera path and launch nothing, because
        // the earlier request is still outstanding.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }

        // getExtras() is read without a null check, so the launching intent must carry the select
        // extra.
        int select = getIntent().getExtras().getInt("select");
        if (select == CAMERA_REQUEST_CODE) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            File temp = createImageFile();
            // No target file could be prepared (the storage directory could not be made), so there
            // is nothing to capture into.
            if (temp == null) {
                finish();
                return;
            }
            photoPath = temp.getAbsolutePath();
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT <= 23) {
                fileUri = Uri.fromFile(temp);
            } else {
                fileUri = FileProvider.getUriForFile(this, getPackageName(), temp);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Intent pickImageActivity = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageActivity, GALLERY_REQUEST_CODE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip straight to finish() without calling the listener.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                int dip_x80 = (int) getResources().getDimension(R.dimen.x130);
                int dip_y80 = (int) getResources().getDimension(R.dimen.x130);


                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", Manifest.permission.CAMERA};


                if (EasyPermissions.hasPermissions(this, perms)) {
                    Log.v("HAS PERMISSION", "HAS PERMISSION");
                } else {
                    Log.v("HAS NOT PERMISSION", "HAS NOT PERMISSION");
                }

                // The camera writes into the file passed as EXTRA_OUTPUT, so the path chosen
                // before launch is reported rather than anything in data.
                String bitMapPath = photoPath;
                Log.v("camera file uri","camera file uri " + bitMapPath);

                if (resultListener != null) {
                    resultListener.onImageResult(new DeviceStore.NameCode(photoPath, DeviceStore.modeOn));
                }


            } else if (requestCode == GALLERY_REQUEST_CODE && data != null) {

                // Gallery results are handled only when data is present. The chosen content Uri is
                // resolved to a file path by querying its MediaStore DATA column.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // Both checks matter: an empty cursor, or a provider without the DATA
                        // column, leaves picturePath null, and a null path is never reported.
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        // Closed in finally, so the cursor is released even if reading the column
                        // throws.
                        cursor.close();
                    }
                }
                Log.v("gallay image path","gallay image path " + picturePath);
                if(resultListener != null && picturePath != null){
                    resultListener.onImageResult(new DeviceStore.NameCode(picturePath, DeviceStore.modeOn));
                }
            }
        }
        // Reached for every request and result code, so the activity never stays open after the
        // picker returns.
        finish();
    }

    /**
     * Builds a File under the public DCIM/Camera directory and creates that directory if needed;
     * the image file itself is not created here. It returns null only when the directory is absent
     * and mkdirs fails. Names follow IMG_yyyyMMdd_HHmmss.jpg, so two calls within the same second
     * yield the same path.
     */
    private static File createImageFile() {
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Camera");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Replaces any earlier listener; passing null stops results from being reported.
     */
    public static void setResultListener(OnImageResultListener listener) {
        resultListener = listener;
    }
}
