/*
 * Bounded LinkedList kept newest-first: push puts each item at the head and drops the tail once
 * the maximum size is reached.
 */
package com.samsung.android.vtcamerasettings.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RingBuffer<T> extends LinkedList<T> {
    private final int mMaxSize;

    public RingBuffer() {
        this.mMaxSize = 7;
    }

    public RingBuffer(int maxSize) {
        this.mMaxSize = maxSize;
    }

    public int getMaxSize() {
        return this.mMaxSize;
    }

    @Override
    public void push(T t) {
        // When full, the tail is removed before the new head is added. For example, max 3 holding
        // [c,b,a] becomes [d,c,b] after push(d). Only push enforces the bound.
        if (size() >= this.mMaxSize) {
            removeLast();
            addFirst(t);
            return;
        }
        super.push(t);
    }

    public void parse(List<T> list) {
        // Pushing in list order reverses it: with max 2, parse([1,2,3]) yields [3,2].
        clear();
        for (T m : list) {
            push(m);
        }
    }

    public List<T> getList() {
        ArrayList<T> arrayList = new ArrayList<>();
        Iterator<T> it = iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
