package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ItemEntry implements MultiItemEntity {
  public static class ItemType {
    public static final int TYPE_HEADER = 1;
    /**
     * The four types are 1, 2, 3 and 4, all distinct.
     */
    public static final int TYPE_BODY = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_EMPTY = 4;
  }

  public int itemType;
  public String title;
  public boolean pinned;
  public boolean selected;
  public String key;
  /** A disabled row is shown dimmed and takes no input. */
  public boolean enabled = true;
  /** Set once the row has been bound to a view. */
  public boolean displayed;

  public ItemEntry() {
  }

  /**
   * Copies every field, so the copy compares equal to the source through key.
   */
  public ItemEntry(ItemEntry other) {
    itemType = other.itemType;
    title = other.title;
    key = other.key;
    pinned = other.pinned;
    selected = other.selected;
    enabled = other.enabled;
    displayed = other.displayed;
  }

  // Entries are considered equal when their keys match; two entries without a key are equal.
  @Override
  public boolean equals(@Nullable Object obj) {
    return obj instanceof ItemEntry ? Objects.equals(((ItemEntry) obj).key, key) : false;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(key);
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
