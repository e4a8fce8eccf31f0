/*
 * Resolves a layout resource id and its inflated root view to the matching binding class, and a
 * root-view tag back to its layout resource id. getDataBinder first turns the resource id into a
 * small local code through INTERNAL_LAYOUT_ID_LOOKUP, then picks the portrait or landscape
 * implementation by comparing the view's tag with fixed strings. getLayoutId runs the other way
 * through the tag table in InnerLayoutIdLookup. Both tables, the switch cases and the tag strings
 * must list the same layouts and variants, or a layout binds in one direction but not the other.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.databinding.ActivityCoursesDetail2BindingImpl;
import com.dorvoNix.classroom.databinding.ActivityCoursesDetail2BindingLandImpl;
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBindingImpl;
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBindingLandImpl;
import com.dorvoNix.classroom.databinding.ActivityTabBindingImpl;
import com.dorvoNix.classroom.databinding.FragmentHomeMainOldBindingImpl;

import java.util.HashMap;

/**
 * The app's data binding mapper, which the data binding compiler generates in a normal build:
 * DataBindingUtil instantiates this class by name. It maps each data binding layout to its
 * *BindingImpl, picking the implementation by the tag of the layout's root view ("layout/x_0",
 * or "layout-land/x_0" for the landscape variant). The other layouts use view binding only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left to
   * mean that a layout has no data binding.
   */
  private static final int LAYOUT_ACTIVITYCOURSESDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCOURSESDETAIL2 = 2;

  private static final int LAYOUT_ACTIVITYTAB = 3;

  private static final int LAYOUT_FRAGMENTHOMEMAINOLD = 4;

  /**
   * Keyed by R.layout id; the capacity of 4 matches the four entries put in the static block
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_courses_detail, LAYOUT_ACTIVITYCOURSESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_courses_detail2, LAYOUT_ACTIVITYCOURSESDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab, LAYOUT_ACTIVITYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_main_old, LAYOUT_FRAGMENTHOMEMAINOLD);
  }

  DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_tab gives 3 and reaches the activity_tab case, while any
    // layout not in the table gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only the tag tells the portrait and landscape variants apart, so without one no
      // implementation can be chosen.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYCOURSESDETAIL: {
          if ("layout/activity_courses_detail_0".equals(tag)) {
            return new ActivityCoursesDetailBindingImpl(component, view);
          }
          // The landscape variant has its own implementation class even though it shares the
          // layout id with the portrait one.
          if ("layout-land/activity_courses_detail_0".equals(tag)) {
            return new ActivityCoursesDetailBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for activity_courses_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCOURSESDETAIL2: {
          if ("layout/activity_courses_detail2_0".equals(tag)) {
            return new ActivityCoursesDetail2BindingImpl(component, view);
          }
          if ("layout-land/activity_courses_detail2_0".equals(tag)) {
            return new ActivityCoursesDetail2BindingLandImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for activity_courses_detail2 is invalid. Received: " + tag);
        }
        // activity_tab and fragment_home_main_old have only a default-folder variant, so a
        // "layout-land/..." tag for either one falls through to the exception.
        case LAYOUT_ACTIVITYTAB: {
          if ("layout/activity_tab_0".equals(tag)) {
            return new ActivityTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for activity_tab is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTHOMEMAINOLD: {
          if ("layout/fragment_home_main_old_0".equals(tag)) {
            return new FragmentHomeMainOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for fragment_home_main_old is invalid. Received: " + tag);
        }
      }
    }
    // Reached for every layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /** None of the data binding layouts has a merge root, so there is no multi-view binding. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both tags of a layout map to the same resource id, so
    // "layout-land/activity_courses_detail_0" and "layout/activity_courses_detail_0" both give
    // R.layout.activity_courses_detail; an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** The layouts declare no variables, so the only BR id is _all (0). */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * Kept as a nested class so its map is built on the first getLayoutId call, not when the mapper
   * is loaded; it holds six entries, one per tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_courses_detail_0", R.layout.activity_courses_detail);
      sKeys.put("layout-land/activity_courses_detail_0", R.layout.activity_courses_detail);
      sKeys.put("layout/activity_courses_detail2_0", R.layout.activity_courses_detail2);
      sKeys.put("layout-land/activity_courses_detail2_0", R.layout.activity_courses_detail2);
      sKeys.put("layout/activity_tab_0", R.layout.activity_tab);
      sKeys.put("layout/fragment_home_main_old_0", R.layout.fragment_home_main_old);
    }
  }
}
