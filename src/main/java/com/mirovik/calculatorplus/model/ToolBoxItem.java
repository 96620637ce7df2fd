/*
 * Immutable item with an id, a title and a drawable, given record-style behaviour. equals,
 * hashCode and toString all work from the array built by fieldsAsObjects, and toString pairs it
 * with the names "id;title;drawable".
 */
package com.mirovik.calculatorplus.model;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

public final class ToolBoxItem {
    public final int id;
    public final String title;
    public final Drawable drawable;

    public ToolBoxItem(int id, String str, Drawable drawable) {
        this.id = id;
        this.title = str;
        this.drawable = drawable;
    }

    @Override
    public final String toString() {
        return ToolBoxItemRecordHelper.toString(fieldsAsObjects(), ToolBoxItem.class, "id;title;drawable");
    }

    @Override
    public final int hashCode() {
        return ToolBoxItemRecordHelper.hash(getClass(), fieldsAsObjects());
    }

    private Object[] fieldsAsObjects() {
        // The order must match the name string in toString, because the helper pairs names and
        // values by index.
        return new Object[]{Integer.valueOf(this.id), this.title, this.drawable};
    }

    @Override
    public final boolean equals(Object o) {
        return recordEquals(o);
    }

    private boolean recordEquals(Object o) {
        if (o == null) {
            return false;
        }
        // Exact class comparison; a null argument returns false before the getClass call.
        if (getClass() != o.getClass()) {
            return false;
        }
        // Arrays.equals compares element by element with equals, so titles match by content and
        // drawables by whatever Drawable.equals does.
        return Arrays.equals(fieldsAsObjects(), ((ToolBoxItem) o).fieldsAsObjects());
    }

    public int id() {
        return this.id;
    }

    public String title() {
        return this.title;
    }

    public Drawable drawable() {
        return this.drawable;
    }
}
