package com.brimelin.photo.videophoto.utilities;

/**
 * One media folder (bucket): its id and name, the path of a file in it used as its cover, and
 * how many files it holds. Two entries with the same bucket id are the same folder.
 */
public class BucketEntry {

    public int bucketId;
    public String bucketName;
    public String bucketUrl;
    public int count;

    public BucketEntry(int bucketId, String bucketName, String bucketUrl, int count) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketUrl = bucketUrl;
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BucketEntry && ((BucketEntry) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
