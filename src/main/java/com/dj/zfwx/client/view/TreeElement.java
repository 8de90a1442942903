/*
 * Plain data holder for one tree row; the code that builds and shows the tree sets expanded,
 * level, padding and the saved row list.
 */
package com.dj.zfwx.client.view;

import java.util.ArrayList;

/**
 * One row of the organisation / area tree in GroupDialog: its id and title, its depth, whether
 * it is open, and the rows that were shown before it was opened.
 */
public class TreeElement {
    private String id;
    private String outlineTitle;
    private boolean mhasChild;
    private int level;
    private boolean expanded;
    private boolean mPadding;
    private ArrayList<TreeElement> childList = new ArrayList<TreeElement>();
    private ArrayList<TreeElement> parentList = new ArrayList<TreeElement>();

    /**
     * Used when the child flag is known up front; level stays 0 until setLevel.
     */
    public TreeElement(String id, String outlineTitle, boolean hasChild) {
        this.id = id;
        this.outlineTitle = outlineTitle;
        this.mhasChild = hasChild;
    }

    /**
     * Used when the depth is known; the row counts as childless until addChild is called.
     */
    public TreeElement(String id, String outlineTitle, int level) {
        this.id = id;
        this.outlineTitle = outlineTitle;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getOutlineTitle() {
        return outlineTitle;
    }

    public boolean isMhasChild() {
        return mhasChild;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isMPadding() {
        return mPadding;
    }

    public void setMPadding(boolean padding) {
        this.mPadding = padding;
    }

    public void addChild(TreeElement child) {
        childList.add(child);
        // Adding any child marks the row as having children, even if it was built as childless.
        mhasChild = true;
    }

    public ArrayList<TreeElement> getParentList() {
        return parentList;
    }

    /**
     * The list is stored and returned by reference, so changes made through getParentList or by
     * the caller show up in both places.
     */
    public void setParentList(ArrayList<TreeElement> parentList) {
        this.parentList = parentList;
    }
}
