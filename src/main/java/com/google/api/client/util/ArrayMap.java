/*
 * An insertion-ordered map stored in one Object array, where entry n keeps its key at slot 2n and
 * its value at slot 2n+1, and size counts the live entries. Lookups scan the keys linearly with
 * equals, so every keyed operation takes time proportional to size. put finds the entry index
 * through getDataIndexOfKey and getIndexOfKey, then set grows the array through ensureCapacity and
 * setDataCapacity and writes the pair; removal through removeFromDataIndexOfKey shifts later pairs
 * down so entries stay packed. The inner entry, iterator and set classes read the map live by index
 * rather than copying it.
 */
package com.google.api.client.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

// Map backed by one array holding keys and values in alternating slots.
public class ArrayMap extends AbstractMap implements Cloneable {

    public static ArrayMap create() {
        return new ArrayMap();
    }

    private Object[] data;
    /**
     * Number of stored entries; slots from 2*size onward are unused or null.
     */
    int size;

    // Returns the array slot of the key, or -2 when it is absent.
    private int getDataIndexOfKey(Object key) {
        int end = size << 1;
        Object[] objArr = data;
        for (int i = 0; i < end; i += 2) {
            Object obj = objArr[i];
            // Null keys match only a null key; other keys are matched with equals.
            if (key == null ? obj == null : key.equals(obj)) {
                return i;
            }
        }
        return -2;
    }

    /**
     * Takes an array slot, not an entry index; any slot outside the used range, including the -2
     * from getDataIndexOfKey, returns null and changes nothing. Example: with size = 3 (6 slots),
     * removing slot 2 copies slots 4-5 down to 2-3, drops size to 2, then nulls slots 4-5 so the
     * array keeps no stale references.
     */
    private Object removeFromDataIndexOfKey(int i) {
        int length = size << 1;
        if (i < 0 || i >= length) {
            return null;
        }
        Object remove = valueAtDataIndex(i + 1);
        Object obj = data;
        int i2 = (length - i) - 2;
        if (i2 != 0) {
            System.arraycopy(obj, i + 2, obj, i, i2);
        }
        size--;
        setData(length - 2, null, null);
        return remove;
    }

    private void setData(int i, Object key, Object value) {
        Object[] objArr = data;
        objArr[i] = key;
        objArr[i + 1] = value;
    }

    /**
     * Only called from ensureCapacity when more room is needed; it replaces the array and copies
     * the 2*size used slots. A size of zero drops the array.
     */
    private void setDataCapacity(int newSize) {
        Object[] objArr;
        if (newSize == 0) {
            data = null;
            return;
        }
        int oldSize = size;
        objArr = data;
        if (oldSize == 0 || newSize != objArr.length) {
            Object[] newObjArr2 = data = new Object[newSize];
            if (oldSize != 0) {
                System.arraycopy(objArr, 0, newObjArr2, 0, oldSize << 1);
            }
        }
    }

    /**
     * Negative slots yield null, so get on an absent key (slot -2 + 1 = -1) returns null without
     * indexing the array.
     */
    private Object valueAtDataIndex(int i) {
        return i < 0 ? null : data[i];
    }

    @Override
    public ArrayMap clone() {
        // The array is copied, so the clone and the original can change their slots independently,
        // though keys and values are shared references.
        try {
            ArrayMap clone = (ArrayMap) super.clone();
            Object[] objArr = data;
            if (objArr != null) {
                int i = objArr.length;
                Object[] objArr2 = new Object[i];
                clone.data = objArr2;
                System.arraycopy(objArr, 0, objArr2, 0, i);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Ensures room for i entries. Growth is about one and a half times: with 4 slots (2 entries)
     * and a need for 3 entries, 2*3+1 = 7 is rounded up to 8 slots, which covers the 6 needed;
     * when growth falls short, the exact need is used.
     */
    public final void ensureCapacity(int i) {
        if (i < 0) {
            throw new IndexOutOfBoundsException();
        }
        Object[] objArr = data;
        int i2 = i << 1;
        int length = objArr == null ? 0 : objArr.length;
        if (i2 > length) {
            int i3 = length / 2;
            int i4 = (i3 * 3) + 1;
            if (i4 % 2 != 0) {
                i4++;
            }
            if (i4 < i2) {
                i4 = i2;
            }
            setDataCapacity(i4);
        }
    }

    @Override
    public void clear() {
        // Dropping the array also frees capacity; ensureCapacity allocates a new one on the next
        // insert.
        size = 0;
        data = null;
    }

    @Override
    public final boolean containsKey(Object obj) {
        return -2 != getDataIndexOfKey(obj);
    }

    @Override
    public final boolean containsValue(Object value) {
        int end = size << 1;
        Object[] objArr = data;
        for (int i = 1; i < end; i += 2) {
            Object obj2 = objArr[i];
            if (value == null ? obj2 == null : value.equals(obj2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry index of the key, or -1 when it is absent, since -2 >> 1 is -1.
     */
    public final int getIndexOfKey(Object obj) {
        return getDataIndexOfKey(obj) >> 1;
    }

    @Override
    public final Set entrySet() {
        return new EntrySet();
    }

    @Override
    public final Object get(Object obj) {
        return valueAtDataIndex(getDataIndexOfKey(obj) + 1);
    }

    public final Object getKey(int index) {
        if (index >= 0 && index < size) {
            return data[index << 1];
        }
        return null;
    }

    public final Object getValue(int index) {
        return index < 0 || index >= size ? null : valueAtDataIndex((index << 1) + 1);
    }

    public final Object remove(int index) {
        return removeFromDataIndexOfKey(index << 1);
    }

    public final Object set(int index, Object value) {
        int size2 = size;
        if (index < 0 || index >= size2) {
            throw new IndexOutOfBoundsException();
        }
        int i2 = (index << 1) + 1;
        Object elementAt = valueAtDataIndex(i2);
        data[i2] = value;
        return elementAt;
    }

    @Override
    public final Object put(Object key, Object value) {
        int index = getIndexOfKey(key);
        // An absent key is appended at index size; a present key is overwritten in place and keeps
        // its position.
        return set(index == -1 ? size : index, key, value);
    }

    /**
     * Writes the pair at entry index i and returns the old value there. An index beyond size
     * extends the size to i + 1, and any skipped entries remain null pairs.
     */
    public final Object set(int i, Object key, Object value) {
        if (i < 0) {
            throw new IndexOutOfBoundsException();
        }
        int i3 = i + 1;
        ensureCapacity(i3);
        int i4 = i << 1;
        Object elementAt = valueAtDataIndex(i4 + 1);
        setData(i4, key, value);
        if (i3 > size) {
            size = i3;
        }
        return elementAt;
    }

    @Override
    public final Object remove(Object obj) {
        return removeFromDataIndexOfKey(getDataIndexOfKey(obj));
    }

    @Override
    public final int size() {
        return size;
    }

    /**
     * Entry view that stores only an index, so it reflects whatever pair sits there now, including
     * after removals shift entries.
     */
    final class Entry implements Map.Entry {
        private int index;

        Entry(int index) {
            this.index = index;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry other = (Map.Entry) obj;
            return Objects.equal(getKey(), other.getKey()) && Objects.equal(getValue(), other.getValue());
        }

        @Override
        public Object getKey() {
            return ArrayMap.this.getKey(index);
        }

        @Override
        public Object getValue() {
            return ArrayMap.this.getValue(index);
        }

        @Override
        public int hashCode() {
            Object key = getKey();
            Object value = getValue();
            // Follows the Map.Entry hash contract: key hash XOR value hash, with null counted as
            // 0.
            return (key != null ? key.hashCode() : 0) ^ (value != null ? value.hashCode() : 0);
        }

        @Override
        public Object setValue(Object value) {
            return ArrayMap.this.set(index, value);
        }
    }

    /**
     * nextIndex is the index of the next entry; removed records that the entry last returned has
     * already been removed.
     */
    final class EntryIterator implements Iterator {
        private boolean removed;
        private int nextIndex;

        @Override
        public Map.Entry next() {
            int index = nextIndex;
            if (index == ArrayMap.this.size) {
                throw new NoSuchElementException();
            }
            nextIndex = index + 1;
            removed = false;
            return new Entry(index);
        }

        @Override
        public boolean hasNext() {
            return nextIndex < ArrayMap.this.size;
        }

        @Override
        public void remove() {
            // Removes the entry last returned by next, then steps nextIndex back because later
            // entries shift down one place; a second remove without a new next, or a remove before
            // any next, throws.
            int index = nextIndex - 1;
            if (removed || index < 0) {
                throw new IllegalArgumentException();
            }
            ArrayMap.this.remove(index);
            nextIndex--;
            removed = true;
        }
    }

    /**
     * Size and iteration read the map directly, so the set follows later changes.
     */
    final class EntrySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return ArrayMap.this.size;
        }
    }
}
