/*
 * Downloads one file over a plain TCP socket to storePath, checks its MD5 and reports the result
 * as a Handler message. The caller builds it with the file's metadata, may call setTransId, then
 * runs it, typically on a worker thread. run connects to ip and port, copies up to fileSize bytes
 * into the file and compares the digest. A mismatch deletes the file. notifyResult wraps the
 * metadata in a FileEntity and routes it to FloormapScreen's handler for fileType 0 or
 * MainActivity's handler otherwise.
 */
package com.evleren.SmartHome.floormap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class FileDownloadThread implements Runnable {
    private int fileType;
    private String ip;
    private int port;
    String fileName;
    private int fileSize;
    private String fileMd5;
    private String storePath;

    private FileOutputStream outputStream;
    private Socket socket;

    private int transId;

    public FileDownloadThread(int fileType, String ip, int port, String fileName, int fileSize, String fileMd5, String storePath) {
        this.fileType = fileType;
        this.ip = ip;
        this.port = port;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileMd5 = fileMd5;
        this.storePath = storePath;
    }

    @Override
    public void run() {
        try {
            File file = new File(storePath);
            outputStream = new FileOutputStream(file);
            socket = new Socket(ip, port);

            InputStream inputStream = socket.getInputStream();
            int receiveLen = 0, temp;
            // Stops after exactly fileSize bytes even if the peer sends more, or earlier if the
            // stream ends. For example, with fileSize 1024 and 2048 bytes sent, 1024 are written
            // and the rest are left unread. A short stream leaves a truncated file, which then
            // fails the MD5 check below.
            while (receiveLen < fileSize && (temp = inputStream.read()) != -1){
                outputStream.write(temp);
                receiveLen ++;
            }
            outputStream.close();
            File receivedFile = new File(storePath);
            // The stream is closed before hashing so every written byte is on disk. The finally
            // block closes it again, which is harmless for a closed stream.
            if(fileMd5.equals(Md5Utils.getFileMd5(receivedFile))){
                notifyResult(true);
            }else {
                Log.d("FileDownloadThread", "receivedFile's md5 doesn't equals the request floormap's md5, request floormap's md5 = "+fileMd5+",received file's md5="+
                        Md5Utils.getFileMd5(receivedFile));
                receivedFile.delete();
                notifyResult(false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FileDownloadThread", "IOException occurs when download floormap");
            notifyResult(false);
        }finally {
            try {
                if(outputStream != null)
                    outputStream.close();
                if(socket != null)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success sends what = 0x39 and failure sends what = 0x3A. If the chosen static handler is
     * null, the message is dropped silently and the caller never learns the outcome.
     */
    private void notifyResult(boolean result){
        Message message = new Message();
        if(result)
            message.what = 0x39;
        else
            message.what = 0x3A;
        message.obj = new FileEntity(fileType, fileName, fileSize, fileMd5, storePath);
        if(fileType == 0){
            Handler refreshHandler = FloormapScreen.refreshHandler;
            if(refreshHandler != null){
                refreshHandler.sendMessage(message);
            }
        }else {
            // Only fileType 6 or 8 carries transId in arg1. It is 0 unless setTransId was called
            // before run.
            if(fileType == 6 || fileType == 8){
                message.arg1 = transId;
            }
            Handler mainHandler = MainActivity.handler;
            if(mainHandler != null)
                mainHandler.sendMessage(message);
        }

    }

    /**
     * Must be called before the thread runs to take effect in the result message.
     */
    public void setTransId(int transId){
        this.transId = transId;
    }

    /**
     * Payload placed in message.obj so the handler can find which file finished and where it was
     * stored.
     */
    public class FileEntity{
        private int fileType;
        private String fileName;
        private int fileSize;
        private String fileMd5;
        private String storePath;

        public FileEntity(int fileType, String fileName, int fileSize, String fileMd5, String storePath) {
            this.fileType = fileType;
            this.fileName = fileName;
            this.fileSize = fileSize;
            this.fileMd5 = fileMd5;
            this.storePath = storePath;
        }

        public int getType() {
            return fileType;
        }

        public String getName() {
            return fileName;
        }

        public String getPath() {
            return storePath;
        }
    }
}
