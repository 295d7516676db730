/*
 * Data holder for a store section: a title and a list of TemplateCategory entries, compared and
 * hashed on both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TopStoreTemplateBean {

  public String title;

  public List<TemplateCategory> twoStoreTemplateBean;

  public TopStoreTemplateBean() {
    this(null, null, 3);
  }

  /**
   * Bit 1 of flags replaces title with an empty string and bit 2 replaces the list with a new
   * ArrayList. The non-null checks run after these defaults, so a null passed with its bit set is
   * allowed. The no-argument constructor passes 3, which sets both defaults.
   */
  public TopStoreTemplateBean(String title, List twoStoreTemplateBean,
                              int flags) {
    if ((flags & 1) != 0) {
      title = "";
    }

    if ((flags & 2) != 0) {
      twoStoreTemplateBean = new ArrayList();
    }

    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(twoStoreTemplateBean, "twoStoreTemplateBean");
    this.title = title;
    this.twoStoreTemplateBean = twoStoreTemplateBean;
  }

  /**
   * Performs no null checks, unlike the flags constructor.
   */
  public TopStoreTemplateBean(String title, List<TemplateCategory> twoStoreTemplateBean) {
    this.title = title;
    this.twoStoreTemplateBean = twoStoreTemplateBean;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TopStoreTemplateBean)) {
      return false;
    } else {
      TopStoreTemplateBean bean = (TopStoreTemplateBean) other;
      // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields.
      if (!Intrinsics.areEqual(this.title, bean.title)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.twoStoreTemplateBean, bean.twoStoreTemplateBean);
      }
    }
  }

  @Override
  public int hashCode() {
    // Both fields are dereferenced, so hashCode needs them to be non-null.
    int titleHash = this.title.hashCode();
    return titleHash * 31 + this.twoStoreTemplateBean.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = LogFormat.newBuilder("TopStoreTemplateBean(title=");
    builder.append(this.title);
    builder.append(", twoStoreTemplateBean=");
    builder.append(this.twoStoreTemplateBean);
    builder.append(')');
    return builder.toString();
  }
}
