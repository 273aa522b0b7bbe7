/*
 * A document of a folder tree that the user picked through the storage access framework: the
 * context to resolve it with and its document URI.
 */
package documents;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

public final class DocFile {
    public final Context context;
    public final Uri uri;

    public DocFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static DocFile fromTreeUri(Context context, Uri treeUri) {
        String documentId = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri) : DocumentsContract.getTreeDocumentId(treeUri);
        return new DocFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public String getName() {
        return DocumentFile.fromSingleUri(context, uri).getName();
    }

    public DocFile[] listFiles() {
        DocumentFile[] children = DocumentFile.fromTreeUri(context, uri).listFiles();
        DocFile[] files = new DocFile[children.length];
        for (int i = 0; i < children.length; i++) {
            files[i] = new DocFile(context, children[i].getUri());
        }
        return files;
    }
}
