package unnamed;

import java.util.List;

/** A set of {@link SelectableGroup}s. */
public final class GroupSet {

  /** An empty set of groups. */
  public static final GroupSet EMPTY = new GroupSet(ArrayReadOnlyList.EMPTY);

  public final ReadOnlyList groups;

  public GroupSet(List groups) {
    this.groups = ReadOnlyList.copyOf(groups);
  }

  /** Returns whether the set contains a group with a selected entry of the given track type. */
  public final boolean containsTrackType(int trackType) {
    for (int i = 0; i < groups.size(); i++) {
      SelectableGroup group = (SelectableGroup) groups.get(i);
      boolean anySelected = false;
      for (boolean selected : group.selected) {
        if (selected) {
          anySelected = true;
          break;
        }
      }
      if (anySelected && group.group.trackType == trackType) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GroupSet other = (GroupSet) o;
    return groups.equals(other.groups);
  }

  @Override
  public final int hashCode() {
    return groups.hashCode();
  }

}
