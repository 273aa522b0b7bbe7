/*
 * Accepts files only, never directories, and among them only those whose name makes
 * Strings.isNullOrEmpty return false.
 */
package app.backup;

import com.google.api.client.util.Strings;

import java.io.File;
import java.io.FileFilter;

public final class RegularFileFilter implements FileFilter {
                @Override
                public final boolean accept(File file) {
                    if (file.isDirectory()) {
                        return false;
                    }
                    return !Strings.isNullOrEmpty(file.getName());
                }
            }
