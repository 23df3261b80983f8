/*
 * Parcelable record of one book queued for local download: its name, url, target file path, the
 * counters capacity, offset, length and loaded, an active flag and an order key. The Parcel
 * constructor and writeToParcel must read and write the fields in the same sequence. Two instances
 * are equal when their urls match, and LocalShuService relies on that to skip a book that is
 * already queued. compareTo sorts by order.
 */
package com.elnonor.voicebook.booklocal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class LocalShuData implements Parcelable, Comparable<LocalShuData> {
    public String name;
    public String url;
    public String filePath;
    public int capacity;
    public int offset;
    public int length;
    public int loaded;
    public boolean active;
    public long order;

    public LocalShuData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both places in step.
     */
    public LocalShuData(Parcel in) {
        name = in.readString();
        url = in.readString();
        filePath = in.readString();
        capacity = in.readInt();
        offset = in.readInt();
        length = in.readInt();
        loaded = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false.
        active = in.readByte() != 0;
        order = in.readLong();
    }

    public String getUrl() {
        return url;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getLength() {
        return length;
    }

    /**
     * Also derives active from the new value: a capacity of 0 or less marks the book inactive, and
     * any positive capacity marks it active.
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
        this.setActive(capacity > 0);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(capacity);
        dest.writeInt(offset);
        dest.writeInt(length);
        dest.writeInt(loaded);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeLong(order);
    }

    public static final Creator<LocalShuData> CREATOR = new Creator<LocalShuData>() {
        @Override
        public LocalShuData createFromParcel(Parcel in) {
            return new LocalShuData(in);
        }

        @Override
        public LocalShuData[] newArray(int size) {
            return new LocalShuData[size];
        }
    };

    public int getLoaded() {
        return loaded;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only url is compared, through TextUtils.equals, so two objects with null urls count as
        // equal; any object of another type falls back to Object identity.
        if (obj instanceof LocalShuData) {
            LocalShuData localShuData = (LocalShuData) obj;
            String url = localShuData.getUrl();
            return TextUtils.equals(url, this.url);
        }
        return super.equals(obj);
    }

    /**
     * Example: length 120 with offset 20 gives 100; if offset exceeds length the result is
     * negative.
     */
    public int getRemaining() {
        return length - offset;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Counts one more loaded unit but never goes past capacity, so with capacity 3 and loaded 3
     * the value stays 3; synchronized so concurrent calls cannot lose an increment.
     */
    public synchronized void advance() {
        if (loaded < capacity) {
            loaded++;
        }
    }

    @Override
    public int compareTo(LocalShuData o) {
        // Ascending by order, so a smaller order sorts first.
        return Long.compare(this.order, o.order);
    }
}
