/*
 * Maps layout resource ids and view tags to the data binding classes for two list-item layouts,
 * and hands layouts it does not know to the mappers returned by collectDependencies. getDataBinder
 * turns a resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the expected "layout/..._0" string, and builds the matching binding. getLayoutId
 * does the reverse lookup from tag to resource id, and convertBrIdToString turns a binding
 * variable id into its name. All three tables are filled in static initializers and are only read
 * afterwards.
 */
package com.skt.tjuniorparents;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ReliefReportListItemBindingImpl;
import app.ui.binding.ReliefReportListNothingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this mapper".
   */
  private static final int LAYOUT_ITEMRELIEFREPORTLISTITEM = 1;

  private static final int LAYOUT_ITEMRELIEFREPORTLISTNOTHING = 2;

  /**
   * Maps R.layout ids to the local codes above; the capacity of 2 matches its two entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relief_report_list_item, LAYOUT_ITEMRELIEFREPORTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relief_report_list_nothing, LAYOUT_ITEMRELIEFREPORTLISTNOTHING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These two mappers cover layouts outside this table.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.skt.lib_commonmodule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view passed here without a tag is a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMRELIEFREPORTLISTITEM: {
          // For example, R.layout.item_relief_report_list_item with tag
          // "layout/item_relief_report_list_item_0" returns a ReliefReportListItemBindingImpl, and
          // any other tag throws with the received tag in the message.
          if("layout/item_relief_report_list_item_0".equals(tag)) {
            return new ReliefReportListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_relief_report_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELIEFREPORTLISTNOTHING: {
          if("layout/item_relief_report_list_nothing_0".equals(tag)) {
            return new ReliefReportListNothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_relief_report_list_nothing is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known id with a tagged first view reaches the final
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, like an unknown one, yields 0 for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Being a nested holder, this table is initialised by the JVM only when getLayoutId first reads
   * it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_relief_report_list_item_0", R.layout.item_relief_report_list_item);
      sKeys.put("layout/item_relief_report_list_nothing_0", R.layout.item_relief_report_list_nothing);
    }
  }

  private static class InnerBrLookup {
    /**
     * Maps binding variable ids to their names; the capacity of 8 matches its eight entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(app.res.BindingIds.all, "_all");
      sKeys.put(app.res.BindingIds.fensaRenViewModel, "fensaRenViewModel");
      sKeys.put(app.res.BindingIds.imageUrl, "imageUrl");
      sKeys.put(app.res.BindingIds.item, "item");
      sKeys.put(app.res.BindingIds.templateViewModel, "templateViewModel");
      sKeys.put(app.res.BindingIds.viewData, "viewData");
      sKeys.put(app.res.BindingIds.viewModel, "viewModel");
      sKeys.put(app.res.BindingIds.visible, "visible");
    }
  }
}
