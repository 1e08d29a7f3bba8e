package com.skt.tjuniorparents;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ReliefReportListItemBindingImpl;
import app.ui.binding.ReliefReportListNothingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMRELIEFREPORTLISTITEM = 1;

  private static final int LAYOUT_ITEMRELIEFREPORTLISTNOTHING = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relief_report_list_item, LAYOUT_ITEMRELIEFREPORTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_relief_report_list_nothing, LAYOUT_ITEMRELIEFREPORTLISTNOTHING);
  }

  @Override
  public List<DataBinderMapper> collectMappers() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.skt.lib_commonmodule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMRELIEFREPORTLISTITEM: {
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
  public ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
