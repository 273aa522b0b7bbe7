/*
 * Accepts files only, never directories, and among them only those whose name makes y1_2.O return
 * false.
 */
package app.backup;

import com.google.android.gms.internal.measurement.y1_2;

import java.io.File;
import java.io.FileFilter;

public final class RegularFileFilter implements FileFilter {
                @Override
                public final boolean accept(File file) {
                    if (file.isDirectory()) {
                        return false;
                    }
                    return !y1_2.O(file.getName());
                }
            }
