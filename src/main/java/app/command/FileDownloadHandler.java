/*
 * Routes each file download reply to FileDownloadManager by its filetype field: floormaps take the
 * md5-checked path, and every other type takes the download into a per-type folder.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadHandler implements ResponseHandler {

    FileDownloadHandler(FileDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
            // Filetype 0 is a floormap and gets the full download handling; other types are
            // fetched into their folders.
            int filetype = jsonObj.getInt("filetype");
                    if (filetype == 0) {
                        owner.handleDownloadResponse(context, jsonObj);
                    }
                    else {
                    	jsonObj.getString("filename");
                    	// The reply's status field, not the success flag, decides what
                    	// downloadFile does, and downloadFile logs it in every case.
                    	int status = jsonObj.getInt("status");
                    	owner.downloadFile(context, jsonObj, status);
                    }
    }

    private final FileDownloadManager owner;
}
