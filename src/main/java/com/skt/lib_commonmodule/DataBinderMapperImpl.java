/*
 * Maps layout resource ids and view tags to data binding classes, and binding variable ids to
 * their names, for the layouts in this module. getDataBinder turns a layout id into a small index
 * through layoutIdToIndex, checks that the root view's tag names the same layout, and builds the
 * matching binding class. Layouts it does not know give null, so the library can try the mapper
 * from collectDependencies next. getLayoutId and convertBrIdToString do reverse lookups through
 * two nested holder classes, whose maps are built on first use.
 */
package com.skt.lib_commonmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.BindingIds;
import app.res.LayoutRes;

import app.binding.ImageCropBindingImpl;
import app.binding.FensaRenCardBinding;
import app.binding.FragmentContainerBindingImpl;
import app.binding.CameraBinding;
import app.binding.ActivityUserTutorialBindingImpl;
import app.binding.ComTalkEmoticonItemBindingImpl;
import app.binding.EmoticonGridBinding;
import app.binding.ChildProfileMenuBinding;
import app.binding.FensaRenEditBindingImpl;
import app.binding.FensaRenZoneBindingImpl;
import app.binding.TemplateGridBindingImpl;
import app.binding.FensaRenZemTalkBinding;
import app.binding.GalleryTemplateSelectBinding;
import app.binding.NextTemplateSelectBinding;
import app.binding.FragmentFensaRenZoneSelectTemplateZemFilterBindingImpl;
import app.binding.FensaRenZoneTemplateListBindingImpl;
import app.binding.LayoutFensaRenZoneMainTemplateSelectViewpagerBindingImpl;
import app.binding.ListItemEmoticonEditBindingImpl;
import app.binding.EmoticonItemBindingImpl;
import app.binding.EmoticonItemBinding;
import app.binding.TutorialBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index values 1 to 21 must match the case labels in getDataBinder. Zero is kept free because
   * SparseIntArray.get returns 0 for a missing key, which is how unknown layouts are recognised.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(21);

  static {
    layoutIdToIndex.put(LayoutRes.activity_image_crop, 1);
    layoutIdToIndex.put(LayoutRes.activity_photo_play_zone, 2);
    layoutIdToIndex.put(LayoutRes.activity_simple_camera, 3);
    layoutIdToIndex.put(LayoutRes.activity_user_tutorial, 4);
    layoutIdToIndex.put(LayoutRes.com_talk_emoticon_item, 5);
    layoutIdToIndex.put(LayoutRes.com_talk_emoticon_layout, 6);
    layoutIdToIndex.put(LayoutRes.fragment_full_menu, 7);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_edit_text, 8);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_main, 9);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_main_template_list, 10);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_preview, 11);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_select_template_new_zem_con, 12);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_select_template_zem_con, 13);
    layoutIdToIndex.put(LayoutRes.fragment_photo_play_zone_select_template_zem_filter, 14);
    layoutIdToIndex.put(LayoutRes.layout_photo_play_zone_main_template_list, 15);
    layoutIdToIndex.put(LayoutRes.layout_photo_play_zone_main_template_select_viewpager, 16);
    layoutIdToIndex.put(LayoutRes.list_item_emoticon_edit, 17);
    layoutIdToIndex.put(LayoutRes.list_item_photo_play_zone_edit_text_color, 18);
    layoutIdToIndex.put(LayoutRes.list_item_photo_play_zone_main_template, 19);
    layoutIdToIndex.put(LayoutRes.list_item_select_template, 20);
    layoutIdToIndex.put(LayoutRes.list_item_user_tutorial, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper is the one dependency consulted for layouts this class returns null
    // for.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: LayoutRes.activity_image_crop gives 1, so case 1 checks for the tag
    // "layout/activity_image_crop_0" and returns an ImageCropBindingImpl; an id that is not in the
    // table gives 0 and falls through to null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked, so this fails hard instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one layout with one binding class by this switch, not by matching names;
      // for example activity_photo_play_zone builds FragmentContainerBindingImpl. Adding a layout
      // needs a new index above, a case here and a tag entry in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  1: {
          // The tag is compared with equals on the constant, so a tag that is not a String just
          // fails the match and does not throw a ClassCastException.
          if ("layout/activity_image_crop_0".equals(tag)) {
            return new ImageCropBindingImpl(bindingComponent, view);
          }
          // A known layout with the wrong tag means the view was inflated from something other
          // than this layout; the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_image_crop is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_photo_play_zone_0".equals(tag)) {
            return new FragmentContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_play_zone is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_simple_camera_0".equals(tag)) {
            return new CameraBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_camera is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_user_tutorial_0".equals(tag)) {
            return new ActivityUserTutorialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_tutorial is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/com_talk_emoticon_item_0".equals(tag)) {
            return new ComTalkEmoticonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for com_talk_emoticon_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/com_talk_emoticon_layout_0".equals(tag)) {
            return new EmoticonGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for com_talk_emoticon_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_full_menu_0".equals(tag)) {
            return new ChildProfileMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_menu is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_photo_play_zone_edit_text_0".equals(tag)) {
            return new FensaRenEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_edit_text is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_photo_play_zone_main_0".equals(tag)) {
            return new FensaRenZoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_main is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_photo_play_zone_main_template_list_0".equals(tag)) {
            return new TemplateGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_main_template_list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_photo_play_zone_preview_0".equals(tag)) {
            return new FensaRenZemTalkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_preview is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_photo_play_zone_select_template_new_zem_con_0".equals(tag)) {
            return new GalleryTemplateSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_select_template_new_zem_con is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_photo_play_zone_select_template_zem_con_0".equals(tag)) {
            return new NextTemplateSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_select_template_zem_con is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_photo_play_zone_select_template_zem_filter_0".equals(tag)) {
            return new FragmentFensaRenZoneSelectTemplateZemFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_play_zone_select_template_zem_filter is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/layout_photo_play_zone_main_template_list_0".equals(tag)) {
            return new FensaRenZoneTemplateListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_photo_play_zone_main_template_list is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/layout_photo_play_zone_main_template_select_viewpager_0".equals(tag)) {
            return new LayoutFensaRenZoneMainTemplateSelectViewpagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_photo_play_zone_main_template_select_viewpager is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/list_item_emoticon_edit_0".equals(tag)) {
            return new ListItemEmoticonEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_emoticon_edit is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/list_item_photo_play_zone_edit_text_color_0".equals(tag)) {
            // This case builds EmoticonItemBindingImpl, while case 20 builds EmoticonItemBinding;
            // the two classes are different, so keep each pairing as written.
            return new EmoticonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_photo_play_zone_edit_text_color is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/list_item_photo_play_zone_main_template_0".equals(tag)) {
            return new FensaRenCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_photo_play_zone_main_template is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/list_item_select_template_0".equals(tag)) {
            return new EmoticonItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_template is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/list_item_user_tutorial_0".equals(tag)) {
            return new TutorialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_tutorial is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIdToIndex, since every known index either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any array access.
    if(views == null || views.length == 0) {
      return null;
    }
    // For known layouts only the first view's tag is checked; with a tag present the method still
    // returns null, as it does in every branch.
    if(layoutIdToIndex.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same "not found" value that the index table uses.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/list_item_user_tutorial_0" gives LayoutRes.list_item_user_tutorial, the
    // reverse of the check in case 21.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so callers get null for binding ids
    // this module does not define.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * As a nested static class, its map is filled only when getLayoutId first touches sKeys, not
   * when the outer mapper loads. Its 21 keys must be the same tag strings that getDataBinder
   * compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_image_crop_0", LayoutRes.activity_image_crop);
      sKeys.put("layout/activity_photo_play_zone_0", LayoutRes.activity_photo_play_zone);
      sKeys.put("layout/activity_simple_camera_0", LayoutRes.activity_simple_camera);
      sKeys.put("layout/activity_user_tutorial_0", LayoutRes.activity_user_tutorial);
      sKeys.put("layout/com_talk_emoticon_item_0", LayoutRes.com_talk_emoticon_item);
      sKeys.put("layout/com_talk_emoticon_layout_0", LayoutRes.com_talk_emoticon_layout);
      sKeys.put("layout/fragment_full_menu_0", LayoutRes.fragment_full_menu);
      sKeys.put("layout/fragment_photo_play_zone_edit_text_0", LayoutRes.fragment_photo_play_zone_edit_text);
      sKeys.put("layout/fragment_photo_play_zone_main_0", LayoutRes.fragment_photo_play_zone_main);
      sKeys.put("layout/fragment_photo_play_zone_main_template_list_0", LayoutRes.fragment_photo_play_zone_main_template_list);
      sKeys.put("layout/fragment_photo_play_zone_preview_0", LayoutRes.fragment_photo_play_zone_preview);
      sKeys.put("layout/fragment_photo_play_zone_select_template_new_zem_con_0", LayoutRes.fragment_photo_play_zone_select_template_new_zem_con);
      sKeys.put("layout/fragment_photo_play_zone_select_template_zem_con_0", LayoutRes.fragment_photo_play_zone_select_template_zem_con);
      sKeys.put("layout/fragment_photo_play_zone_select_template_zem_filter_0", LayoutRes.fragment_photo_play_zone_select_template_zem_filter);
      sKeys.put("layout/layout_photo_play_zone_main_template_list_0", LayoutRes.layout_photo_play_zone_main_template_list);
      sKeys.put("layout/layout_photo_play_zone_main_template_select_viewpager_0", LayoutRes.layout_photo_play_zone_main_template_select_viewpager);
      sKeys.put("layout/list_item_emoticon_edit_0", LayoutRes.list_item_emoticon_edit);
      sKeys.put("layout/list_item_photo_play_zone_edit_text_color_0", LayoutRes.list_item_photo_play_zone_edit_text_color);
      sKeys.put("layout/list_item_photo_play_zone_main_template_0", LayoutRes.list_item_photo_play_zone_main_template);
      sKeys.put("layout/list_item_select_template_0", LayoutRes.list_item_select_template);
      sKeys.put("layout/list_item_user_tutorial_0", LayoutRes.list_item_user_tutorial);
    }
  }

  private static class InnerBrLookup {
    /**
     * Holds the eight binding variable ids used by these layouts; the capacity matches the entry
     * count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // The shared BindingIds.all id is named "_all" and not "all".
      sKeys.put(BindingIds.all, "_all");
      sKeys.put(BindingIds.fensaRenViewModel, "fensaRenViewModel");
      sKeys.put(BindingIds.imageUrl, "imageUrl");
      sKeys.put(BindingIds.item, "item");
      sKeys.put(BindingIds.templateViewModel, "templateViewModel");
      sKeys.put(BindingIds.viewData, "viewData");
      sKeys.put(BindingIds.viewModel, "viewModel");
      sKeys.put(BindingIds.visible, "visible");
    }
  }
}
