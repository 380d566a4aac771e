/*
 * Orders files by last-modified time, newest first. An older file1 compares as greater, so it
 * sorts after file2; equal times give 0.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileModifiedAscComparator implements Comparator {

    public int compareModified(File file1, File file2) {
        return file1.lastModified() < file2.lastModified() ? 1 : file1
                .lastModified() > file2.lastModified() ? -1
                : 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareModified((File) o1, (File) o2);
    }

}
