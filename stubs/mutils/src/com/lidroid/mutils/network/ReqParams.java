/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.network;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in the order they were added. A key added twice is sent twice.
 */
public class ReqParams {
    /** One parameter: value is a String (null allowed) or a File. */
    static final class Entry {
        final String key;
        final Object value;

        Entry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    final List<Entry> entries = new ArrayList<>();

    public void addParam(String key, String value) {
        entries.add(new Entry(key, value));
    }

    public void addParam(String key, File file) {
        entries.add(new Entry(key, file));
    }

    /**
     * Adds each file under the same key. A null list adds nothing.
     */
    public void addParams(String key, ArrayList<File> files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            addParam(key, file);
        }
    }

    boolean hasFile() {
        for (Entry entry : entries) {
            if (entry.value instanceof File) {
                return true;
            }
        }
        return false;
    }
}
