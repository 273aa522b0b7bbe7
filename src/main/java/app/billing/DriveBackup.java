/*
 * Saves a text into a named file inside one root-level Drive folder, finding or creating the
 * folder and the file first. backup stores the text under its file name in content and starts a chain
 * of Tasks: query the folder, then query the file in it or create the folder, then create the file
 * if needed, and finally overwrite its content. Each Drive request runs as a Callable on the
 * single-thread executor, so requests never overlap. Success and failure listeners pass results
 * back through the static methods, which expose the private steps to the separate task and
 * listener classes. Every failure ends in a log line and an error toast.
 */
package app.billing;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.renvenor.renvenor.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Backs up text content as a file in the app's folder on Google Drive. All Drive requests run
 * on a single background thread.
 */
public class DriveBackup
{
    private final Drive drive;
    private final Context context;
    /**
     * One background thread, so Drive calls from overlapping backups run one at a time in the
     * order they were submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * The text of each backup under its file name, read when the file's write is queued, so two
     * backups of different notes started together each write their own text.
     */
    private final Map<String, String> content = new HashMap<>();

    public DriveBackup(Drive drive, Context context)
    {
        this.drive = drive;
        this.context = context;
    }

    /**
     * Performs the same steps as the private createTextFile and returns them as a Task whose
     * result is the new file id; the file is created without content.
     */
    public Task createTextFileTask(final String parentFolderId, final String fileName)
    {
        return Tasks.call(executor, new Callable()
        {
            @Override
            public String call()
            throws IOException
            {
                // Create a new File resource to set the file metadata
                File textFile = new File()
                        .setParents(Collections.singletonList(parentFolderId))
                        .setMimeType("text/plain")
                        .setName(fileName);

                textFile = drive.files().create(textFile).execute();
                if (textFile == null)
                {
                    throw new IOException("Null result when requesting file creation.");
                }

                return textFile.getId();
            }
        });
    }

    public Task createFolderTask(final String folderName)
    {
        // Wraps the blocking folder creation so it runs on the executor instead of the caller's
        // thread.
        return Tasks.call(executor, new CreateFolderTask(this, folderName));
    }

    public Task queryFolderTask(final String folderName)
    {
        return Tasks.call(executor, new QueryFolderTask(this, folderName));
    }

    /**
     * The Callable calls the two-argument instance queryFileInFolder, and the Task's result is the
     * FileList of matching files.
     */
    public Task queryFileTask(final String fileName, final String folderId)
    {
        return Tasks.call(executor, new Callable()
        {

            @Override
            public FileList call() throws IOException
            {
                return queryFileInFolder(fileName, folderId);
            }
        });
    }

    public Task updateFileTask(final String fileId, final String text)
    {
        return Tasks.call(executor, new UpdateFileTask(this, fileId, text));
    }

    /**
     * Failure listeners added without an executor run on the main thread under Tasks' defaults,
     * which is where these static handlers can show a Toast.
     */
    public static void onCreateFileFailed(DriveBackup api, Exception e)
    {
        Log.i("LOG_VOICENOT", "Couldn't create file.", e);
        Toast.makeText(api.context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
    }

    /**
     * Creation and writing are two requests: the new id travels through FileIdListener to
     * saveFileContent, which then fills the empty file.
     */
    private void createNewFile(String parentFolderId, String fileName)
    {
        createTextFileTask(parentFolderId, fileName)
                .addOnSuccessListener(new FileIdListener(this, fileName)).addOnFailureListener(new CreateFileFailureListener(this));
    }

    public static void onCreateFolderFailed(DriveBackup api, Exception e)
    {
        Log.i("LOG_VOICENOT", "Couldn't create folder.", e);
        Toast.makeText(api.context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the folder under root, and FolderCreatedListener then creates the file inside the new
     * folder.
     */
    private void saveToFolder(String parentFolderName, final String fileName)
    {
        createFolderTask(parentFolderName).addOnSuccessListener(new FolderCreatedListener(this, fileName))
                .addOnFailureListener(new CreateFolderFailureListener(this));
    }

    /**
     * True only when the account exists and its granted scopes contain a Scope built from the
     * drive.file scope string; a null account returns false.
     */
    public static boolean hasDriveScope(GoogleSignInAccount signInAccount)
    {
        if (signInAccount == null)
        {
            return false;
        }
        final Scope DRIVE_FILE = new Scope(DriveScopes.DRIVE_FILE);
        Set<Scope> grantedScopes = signInAccount.getGrantedScopes();
        if (grantedScopes.contains(DRIVE_FILE))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static void onSaveFailed(DriveBackup api, Exception e)
    {
        Log.i("LOG_VOICENOT", "Unable to save file via REST.", e);
        Toast.makeText(api.context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
    }

    /**
     * The query result goes to FileQuerySuccessListener, which receives the folder id and name as
     * well so the file can still be created if it is missing.
     */
    private void updateOrCreateFile(String folderId, String fileName)
    {
        queryFileTask(fileName, folderId)
                .addOnSuccessListener(new FileQuerySuccessListener(this, folderId, fileName))
                .addOnFailureListener(new QueryFailureListener(this));
    }

    private void saveFileContent(final String fileId, final String fileName)
    {
        // A null id shows the error toast without any request. Otherwise only failure is observed,
        // and a successful write reports nothing.
        if (fileId != null)
        {
            updateFileTask(fileId, content.get(fileName)).addOnFailureListener(new SaveFailureListener(this));
        }
        else
        {
            Toast.makeText(context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
        }
    }

    public static void onFileIdReady(DriveBackup api, String fileId, String fileName)
    {
        api.saveFileContent(fileId, fileName);
    }

    public static void onQueryFailed(DriveBackup api, Exception e)
    {
        Log.i("LOG_VOICENOT", "Unable to query files.", e);
        Toast.makeText(api.context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
    }

    /**
     * A null file list is reported as an error. An empty list means the file doesn't exist yet, so
     * it is created in folderId. With several matches, only the first one listed is overwritten.
     */
    public static void onFileListed(DriveBackup api, String folderId, String fileName, FileList fileList)
    {
        if (fileList.getFiles() == null)
        {
            Toast.makeText(api.context, "error: file list == null", Toast.LENGTH_LONG).show();
            return;
        }

        for (File file : fileList.getFiles())
        {
            api.saveFileContent(file.getId(), fileName);
            return;
        }

        api.createNewFile(folderId, fileName);
    }

    public static void onFolderQueryFailed(DriveBackup api, Exception e)
    {
        Log.i("LOG_VOICENOT", "Unable to update files.", e);
        Toast.makeText(api.context, R.string.error_updating_file, Toast.LENGTH_LONG).show();
    }

    /**
     * Same pattern for folders: a null list is an error, the first matching folder is used, and an
     * empty list leads to creating the folder and then the file.
     */
    public static void onFolderListed(DriveBackup api, String fileName, FileList fileList)
    {
        if (fileList.getFiles() == null)
        {
            Toast.makeText(api.context, "error: folder list == null", Toast.LENGTH_LONG).show();
            return;
        }

        for (File file : fileList.getFiles())
        {
            api.updateOrCreateFile(file.getId(), fileName);
            return;
        }

        // This name must match the one backup queries, otherwise every backup would create another
        // folder.
        api.saveToFolder("com.renvenor.renvenor", fileName);
    }

    public static void createFileInFolder(DriveBackup api, String fileName, String folderId)
    {
        api.createNewFile(folderId, fileName);
    }

    /**
     * These static methods let the top-level task and listener classes reach the private instance
     * methods; each one passes its arguments straight through.
     */
    public static String createTextFile(DriveBackup api, final String parentFolderId, final String fileName)
    throws IOException
    {
        return api.createTextFile(parentFolderId, fileName);
    }

    public static String createFolder(DriveBackup api, String folderName)
    throws IOException
    {
        return api.createFolder(folderName);
    }

    public static FileList queryFolder(DriveBackup api, String folder)
    throws IOException
    {
        return api.queryFolder(folder);
    }

    public static FileList queryFileInFolder(DriveBackup api, String fileName, String folderId)
    throws IOException
    {
        return api.queryFileInFolder(fileName, folderId);
    }

    public static Void updateFileContent(DriveBackup api, String fileId, String text)
    throws IOException
    {
        return api.updateFileContent(fileId, text);
    }

    /**
     * Saves the given content to a text file named {@code title} in the app's folder on Drive,
     * creating the folder and the file when they don't exist yet.
     *
     * @param title       the name of the file on Drive.
     * @param fileContent the contents to write to the file.
     */
    public void backup(final String title, final String fileContent)
    {
        // content is set before the chain starts. backup returns at once and the save finishes
        // later on the executor and its callbacks.
        content.put(title, fileContent);
        // A failed folder query goes to FolderQueryFailureListener, whose log line reads "Unable to
        // update files".
        queryFolderTask("com.renvenor.renvenor")
                .addOnSuccessListener(new FolderListSuccessListener(this, title))
                .addOnFailureListener(new FolderQueryFailureListener(this));
    }

    /**
     * Creates an empty text file in the given parent folder and returns its id.
     *
     * @throws IOException if the file could not be created.
     */
    private String createTextFile(final String parentFolderId, final String fileName)
    throws IOException
    {
        // Create a new File resource to set the file metadata
        File textFile = new File()
                .setParents(Collections.singletonList(parentFolderId))
                .setMimeType("text/plain")
                .setName(fileName);

        // Runs synchronously and blocks the executor thread until Drive answers or throws.
        textFile = drive.files().create(textFile).execute();
        if (textFile == null)
        {
            throw new IOException("Null result when requesting file creation.");
        }

        return textFile.getId();
    }

    private String createFolder(String folderName)
    throws IOException
    {
        // An earlier backup queued on this thread may have created the folder since its query.
        for (File existing : queryFolder(folderName).getFiles())
        {
            return existing.getId();
        }
        // Create a new File resource to set the folder metadata
        File folder = new File().setParents(Collections.singletonList("root"))
                .setMimeType("application/vnd.google-apps.folder").setName(folderName);

        // Parent "root" places the folder at the top level of My Drive, and the folder MIME type
        // makes Drive treat the new item as a folder.
        File result = drive.files().create(folder).execute();
        if (result == null)
        {
            throw new IOException("Null result when requesting file creation.");
        }

        return result.getId();
    }

    private FileList queryFolder(final String folderName)
    throws IOException
    {
        // Matches only non-trashed folders directly under root whose name is exactly folderName;
        // setSpaces("drive") searches the user's Drive rather than the app data space.
        String query = "'root' in parents and trashed = "
                + false
                + " and mimeType = 'application/vnd.google-apps.folder'"
                + " and name = '" + folderName + "'";
        return drive.files().list()
                .setQ(query)
                .setSpaces("drive")
                .execute();
    }

    private FileList queryFileInFolder(final String fileName, final String folderId)
    throws IOException
    {
        // Escape backslashes and quotes so the name stays a literal in the Drive query
        String escapedName = String.valueOf(fileName).replace("\\", "\\\\").replace("'", "\\'");
        // For example, a title it's becomes it\'s inside the quotes, and a null title becomes the
        // text null through String.valueOf. The query also excludes folders and requires folderId
        // among the parents.
        String query =
                "trashed = "
                        + false
                        + " and mimeType != 'application/vnd.google-apps.folder'"
                        + " and name = '"
                        + escapedName
                        + "'" + " and '" + folderId
                        + "' in parents";
        return drive.files().list()
                .setQ(query)
                .setSpaces("drive")
                .execute();
    }

    private Void updateFileContent(final String fileId, final String text)
    throws IOException
    {
        // text was taken from content when this write was queued, under this backup's file name.
        ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", text);
        // Update the contents only; metadata stays unchanged.
        drive.files().update(fileId, null, contentStream).execute();
        // Returning null as Void lets the method serve as a Callable result.
        return null;
    }
}
