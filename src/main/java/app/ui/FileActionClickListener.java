/*
 * Performs one of three file actions when a dialog button is pressed, chosen by mode. payload and
 * extra hold that action's arguments. Mode 0 saves the note under a title and makes it current.
 * Mode 1 writes the editor text to a named file in a directory. Every other mode copies a list of
 * files into a folder under ".txt" names. Both file-writing modes create the target directory
 * first, ask the media scanner to index each written file as text/plain, and end with a success or
 * failure toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.renvenor.renvenor.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

// 文件菜单事件监听(包括保存、导出、备份，mode选择执行哪个功能)
public final class FileActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Object payload;
    public final Serializable extra;

    public FileActionClickListener(MainActivity activity, Object payload, Serializable extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The casts below depend on the caller matching argument types to mode. Mode 0 needs two
        // Strings, mode 1 a directory path String and a file name String, and other modes a File
        // folder and a File array. A mismatch throws ClassCastException here.
        switch (mode) {
            case 0: {
                String title = (String) payload;
                String text = (String) extra;
                activity.saveFile(title, text);
                activity.setFileName(title);
                break;
            }
            case 1: {
                String path = (String) payload;
                try {
                    // 如果目录不存在就创建
                    File dir = new File(path);
                    // The result of mkdirs is not checked. If the directory still cannot be made,
                    // createNewFile or the stream throws IOException, and the failure toast
                    // appears.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File myFile = new File(path, (String) extra);
                    // createNewFile returns false for an existing file, and the FileOutputStream
                    // then truncates it, so an earlier export with that name is overwritten.
                    myFile.createNewFile();
                    try (FileOutputStream fileStream = new FileOutputStream(myFile);
                         OutputStreamWriter myOutWriter = new OutputStreamWriter(fileStream)) {
                        // OutputStreamWriter uses the platform default charset, which is UTF-8 on
                        // Android.
                        myOutWriter.append(activity.noteEditor.getText().toString());
                    }
                    // Scanning the written path adds it to the media store as text/plain. No
                    // completion callback is passed.
                    MediaScannerConnection.scanFile(activity, new String[]{myFile.getAbsolutePath()},
                            new String[]{"text/plain"},
                            null
                    );
                    Toast.makeText(activity, 2131951834, Toast.LENGTH_SHORT).show();
                } catch (IOException ioe) {
                    Toast.makeText(activity, 2131951833, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                File[] files = (File[]) extra;
                File path = (File) payload;
                try {
                    // 如果目录不存在就创建
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // 复制文件
                    for (int i = 0; i < files.length; i++) {
                        String filename = files[i].getName();
                        String txtName = MainActivity.ensureTxt(filename);
                        File f = new File(path, txtName);
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        try (InputStream in = new FileInputStream(files[i]);
                             OutputStream out = new FileOutputStream(f)) {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        }
                        MediaScannerConnection.scanFile(activity, new String[]{f.getAbsolutePath()},
                                new String[]{"text/plain"},
                                null
                        );
                    }

                    // An IOException on any file stops the loop. Files copied before it stay in
                    // place, and the failure toast replaces the success one.
                    Toast.makeText(activity, 2131951835, Toast.LENGTH_SHORT).show();
                } catch (IOException ioe) {
                    Toast.makeText(activity, 2131951833, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
